/*
 * Static helpers that build Android views in code, plus low-level routines for byte buffers,
 * collection-to-array copying, range checks and coroutine continuations. The view builders stack
 * on one another. dp scales sizes by the shared density field. createRoundedDrawable and
 * createStrokedDrawable make backgrounds, and createRippleDrawable adds touch feedback.
 * createTextView, createIcon and the layout helpers then assemble buttons, cards, tabs, empty and
 * loading screens and form fields. Button labels are tagged so setLabelText can find them later,
 * and createPasswordField rearranges the views that createInputField returns. readAllBytes fills a
 * deque with growing chunks that assembleBytes joins, and the coroutine helpers wrap or intercept
 * continuations and pass uncaught exceptions to UiFactory.handleUncaughtException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import online.prinovo.app.R;

/**
 * Every member declared here is static, so callers use the helpers through the class name and
 * never need an instance.
 */
public abstract class UiHelpers implements RegistryApi {
    /**
     * Shared zero-length array that collectionToArray returns for any empty input, so callers get
     * the same instance each time and must not rely on a fresh array.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static Boolean cachedFlag;
    /**
     * Uppercase hexadecimal digit table, indexed by a nibble value from 0 to 15.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public static final DefaultObjectEncoder fallbackEncoder = new DefaultObjectEncoder(2);
    public static Context appContext;
    /**
     * Scale factor that dp multiplies by. It starts at 3.0f, so dp(16) gives 48 pixels until the
     * field is reassigned.
     */
    public static float density = 3.0f;

    /**
     * Joins chunks from the deque into one array of exactly size bytes. The chunks must hold at least
     * size bytes in total, in order. An empty deque gives an empty array whatever size is.
     */
    public static byte[] assembleBytes(ArrayDeque chunks, int size) {
        if (chunks.isEmpty()) {
            return new byte[0];
        }
        // Each chunk is taken off the deque, so the deque is consumed and cannot be reused
        // afterwards.
        byte[] first = (byte[]) chunks.remove();
        if (first.length == size) {
            // When the first chunk already has exactly size bytes it is returned as is, without a
            // copy.
            return first;
        }
        // If the first chunk is longer than size, this is negative, copyOf truncates the chunk,
        // and the loop below is skipped.
        int remaining = size - first.length;
        // Pads the first chunk with zeros up to size, or cuts it to size. For chunks of 128 and 512 and
        // size = 300, 128 bytes come from the first chunk and 172 from the second.
        byte[] result = Arrays.copyOf(first, size);
        // Each pass removes the next chunk and copies at most the bytes still missing, so the last
        // chunk may be only partly used. Too few chunks makes remove throw NoSuchElementException.
        while (remaining > 0) {
            byte[] chunk = (byte[]) chunks.remove();
            // offset is the write offset, equal to the number of bytes already placed.
            int offset = size - remaining;
            int count = Math.min(remaining, chunk.length);
            System.arraycopy(chunk, 0, result, offset, count);
            remaining -= count;
        }
        return result;
    }

    /**
     * Checks only the first count slots, and count must not exceed the array length.
     */
    public static void checkElementsNotNull(Object[] array, int count) {
        // A null in any slot from 0 to count - 1 throws a NullPointerException naming the first
        // such index.
        for (int index = 0; index < count; index++) {
            if (array[index] == null) {
                throw new NullPointerException("at index ".concat(String.valueOf(index)));
            }
        }
    }

    /**
     * Accepts a half-open range fromIndex inclusive to toIndex exclusive within 0..size. An empty
     * range such as 3..3 passes.
     */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        // Bounds are tested before ordering, so fromIndex -1 with toIndex -5 reports
        // IndexOutOfBoundsException rather than IllegalArgumentException.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /**
     * Makes a blank square view of i dp on each side. Between children of a horizontal row it acts
     * as a gap of i dp.
     */
    public static View createSpacer(Context context, int i) {
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(i), dp(i)));
        return view;
    }

    /**
     * Returns an immutable one-element list; changing it throws UnsupportedOperationException.
     */
    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    /**
     * Copies a collection into an Object array while tolerating an iterator that yields more or
     * fewer elements than size reported.
     */
    public static final Object[] collectionToArray(Collection collection) {
        int size = collection.size();
        if (size == 0) {
            return EMPTY_ARRAY;
        }
        // A collection that reports a nonzero size but yields nothing still gives the shared empty
        // array.
        Iterator<?> it = collection.iterator();
        if (!it.hasNext()) {
            return EMPTY_ARRAY;
        }
        Object[] array = new Object[size];
        int index = 0;
        while (true) {
            int next = index + 1;
            array[index] = it.next();
            // The array is full. It is returned only if the iterator is exhausted; otherwise it
            // grows and filling continues.
            if (next >= array.length) {
                if (!it.hasNext()) {
                    return array;
                }
                // The array grows by about half. With size 4 and a fifth element, next is 4, (4 *
                // 3 + 1) >>> 1 is 6, and the copy holds 6 slots.
                int grown = (next * 3) + 1;
                int newLength = grown >>> 1;
                // Large values of next make the multiplication wrap, so the length is capped at
                // 2147483645. Once next reaches that cap, OutOfMemoryError is thrown.
                if (newLength <= next) {
                    if (next >= 2147483645) {
                        throw new OutOfMemoryError();
                    }
                    newLength = 2147483645;
                }
                array = Arrays.copyOf(array, newLength);
            } else if (!it.hasNext()) {
                // The iterator ended early, so the array is cut to the elements actually stored.
                // Reported size 5 with 3 elements yields a length-3 copy.
                return Arrays.copyOf(array, next);
            }
            index = next;
        }
    }

    /**
     * Fills the given array when the elements fit, otherwise a new array of the same component
     * type. Iterator counts that differ from size are handled as in collectionToArray.
     */
    public static final Object[] collectionToTypedArray(Collection collection, Object[] given) {
        Object[] result;
        int size = collection.size();
        // For an empty collection, the given array comes back, with a null in slot 0 when it has
        // any slots, marking where the contents end.
        if (size == 0) {
            if (given.length <= 0) {
                return given;
            }
            given[0] = null;
            return given;
        }
        Iterator<?> it = collection.iterator();
        if (!it.hasNext()) {
            if (given.length <= 0) {
                return given;
            }
            given[0] = null;
            return given;
        }
        // Allocation is decided from the reported size, so a given array of length 5 receives a
        // collection of size 3 directly.
        if (size <= given.length) {
            result = given;
        } else {
            // Array.newInstance keeps the runtime component type, so a String[] argument yields a
            // String[] result, not an Object[].
            result = (Object[]) Array.newInstance(given.getClass().getComponentType(), size);
        }
        int index = 0;
        while (true) {
            int next = index + 1;
            result[index] = it.next();
            if (next >= result.length) {
                if (!it.hasNext()) {
                    return result;
                }
                int grown = (next * 3) + 1;
                int newLength = grown >>> 1;
                if (newLength <= next) {
                    if (next >= 2147483645) {
                        throw new OutOfMemoryError();
                    }
                    newLength = 2147483645;
                }
                result = Arrays.copyOf(result, newLength);
            } else if (!it.hasNext()) {
                // When the elements landed in the caller's array, the slot after the last one is
                // set to null. For a length-5 array and 3 elements, slot 3 becomes null and slot 4
                // keeps its old value.
                if (result == given) {
                    given[next] = null;
                    return given;
                }
                // For a freshly allocated array, a short iteration gives a trimmed copy instead of
                // a null marker.
                return Arrays.copyOf(result, next);
            }
            index = next;
        }
    }

    /**
     * True on API level 26 and later.
     */
    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Reads the stream to its end into one byte array. It is built from chunks of growing size, so
     * no single buffer is resized again and again.
     */
    public static byte[] readAllBytes(LimitedInputStream limitedInputStream) throws IOException {
        ArrayDeque chunks = new ArrayDeque(20);
        // Integer.highestOneBit(0) is 0, so the max picks 128 and the first chunk holds 128 bytes.
        int chunkSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int total = 0;
        // 2147483639 is Integer.MAX_VALUE minus 8 and caps the total bytes this method collects.
        while (total < 2147483639) {
            // The last chunk shrinks so the total never passes the cap.
            int size = Math.min(chunkSize, 2147483639 - total);
            byte[] chunk = new byte[size];
            chunks.add(chunk);
            int filled = 0;
            while (filled < size) {
                // Reads keep going into the same chunk until it is full, because one read may
                // return fewer bytes than asked.
                int read = limitedInputStream.read(chunk, filled, size - filled);
                if (read == -1) {
                    // total counts only the bytes actually read, so a partly filled last chunk adds no
                    // trailing zeros.
                    return assembleBytes(chunks, total);
                }
                filled += read;
                total += read;
            }
            long current = chunkSize;
            // Chunk sizes grow fourfold below 4096 and twofold after, giving 128, 512, 2048, 8192,
            // 16384 and so on. The long arithmetic with clamping keeps doubling from overflowing
            // int.
            long next = chunkSize < 4096 ? 4 * current : 2 * current;
            chunkSize = next > Integer.MAX_VALUE ? Integer.MAX_VALUE : next < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) next;
        }
        // At the cap, one more single-byte read decides: end of stream returns the full array,
        // while any further byte throws OutOfMemoryError.
        if (limitedInputStream.read() == -1) {
            return assembleBytes(chunks, 2147483639);
        }
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }

    /**
     * Wraps the completion in a continuation type chosen by its context and then invokes the
     * two-argument block with the receiver and that continuation, returning whatever the block
     * returns.
     */
    public static Object callWithContinuation(BinaryCallable block, Object receiver, Continuation completion) {
        CoroutineContext context = completion.getContext();
        EmptyContext empty = EmptyContext.INSTANCE;
        ContinuationBase continuation;
        // An EmptyContext completion gets a RestrictedContinuation. Any other context gets a
        // ContextContinuation that carries the context.
        if (context == empty) {
            continuation = new RestrictedContinuation(completion);
            if (completion.getContext() != empty) {
                throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
            }
        } else {
            continuation = new ContextContinuation(completion, context);
        }
        // TypeChecks.checkArity is run on the block with 2 before the block is invoked.
        TypeChecks.checkArity(2, block);
        return block.invoke(receiver, continuation);
    }

    /**
     * Attaches suppressed to exception, choosing reflection or a direct call by the recorded
     * platform version. Any failure along the way is rethrown unchecked.
     */
    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        try {
            // Passing the same object twice is skipped, since Throwable.addSuppressed rejects
            // self-suppression with IllegalArgumentException.
            if (exception != suppressed) {
                // A null version is treated as modern, so the direct call is used.
                Integer apiVersion = PlatformSdk.version;
                if (apiVersion != null && apiVersion.intValue() < 19) {
                    // Older platforms reach addSuppressed through reflection only
                    Method method = SuppressedReflection.addSuppressed;
                    if (method != null) {
                        method.invoke(exception, suppressed);
                        return;
                    }
                } else {
                    // On version 19 and later, or when the version is unknown, the platform method
                    // is called directly.
                    exception.addSuppressed(suppressed);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows whatever the reflective or direct call threw, including checked exceptions,
            // without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Every path ends in UiFactory.handleUncaughtException, with either the original exception or a
     * wrapper.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        // Looks up ExceptionHandlerKey in the context before passing the exception on.
        try {
            // A handler found in the context is not usable here and fails like a bad cast
            if (context.get(ExceptionHandlerKey.INSTANCE) != null) {
                throw new ClassCastException();
            }
        } catch (Throwable handlerError) {
            // The new error is wrapped only when it differs from the incoming exception. The
            // incoming exception is then attached as suppressed, so both stack traces are kept.
            if (exception != handlerError) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                addSuppressed(wrapped, exception);
                exception = wrapped;
            }
            UiFactory.handleUncaughtException(context, exception);
            return;
        }
        UiFactory.handleUncaughtException(context, exception);
    }

    /**
     * Returns the intercepted form of a continuation and caches it on ContinuationImpl instances,
     * so later calls return the same object.
     */
    public static Continuation intercepted(Continuation continuation) {
        ContinuationImpl impl;
        if (continuation instanceof ContinuationImpl) {
            impl = (ContinuationImpl) continuation;
        } else {
            impl = null;
        }
        // Only ContinuationImpl can cache. Any other continuation is returned unchanged.
        if (impl != null) {
            continuation = impl.intercepted;
            // On the first call the interceptor is looked up under InterceptorKey.KEY. Without
            // one, the continuation itself is cached and returned.
            if (continuation == null) {
                CoroutineDispatcher interceptor = (CoroutineDispatcher) impl.getContext().get(InterceptorKey.KEY);
                Continuation result;
                if (interceptor != null) {
                    result = new DispatchedWrapper(interceptor, impl);
                } else {
                    result = impl;
                }
                // Storing the result means an interceptor found once keeps being used for this
                // continuation, even if called again.
                impl.intercepted = result;
                return result;
            }
        }
        return continuation;
    }

    /**
     * Builds a full-width line one dp tall.
     */
    public static View createDivider(Context context) {
        View view = new View(context);
        view.setBackgroundColor(-1054996);
        // The max keeps the line at least 1 pixel high when density is low enough that dp(1.0f)
        // rounds to 0.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, Math.max(1, dp(1.0f))));
        return view;
    }

    /**
     * Builds a full-width, clickable button row with an optional leading icon and a bold label.
     * variant selects the colors: 1 to 5 have their own styles, and any other value, including 0,
     * uses the default branch.
     */
    public static LinearLayout createButton(Context context, String text, int variant, int iconRes) {
        int textColor;
        boolean dark;
        int fillColor;
        LinearLayout button = createHorizontalLayout(context);
        button.setGravity(Gravity.CENTER);
        button.setMinimumHeight(dp(52.0f));
        button.setPadding(dp(18.0f), dp(12.0f), dp(18.0f), dp(12.0f));
        if (variant == 1) {
            textColor = -1;
            dark = true;
            fillColor = -15658735;
        } else if (variant == 2) {
            dark = false;
            textColor = -15000801;
            fillColor = 0;
        } else if (variant == 3) {
            textColor = -15000801;
            dark = false;
            fillColor = -791824;
        } else if (variant == 4) {
            fillColor = -135958;
            textColor = -2734779;
            dark = false;
        } else if (variant != 5) {
            textColor = -15658735;
            dark = false;
            fillColor = -736208;
        } else {
            dark = false;
            textColor = -1;
            fillColor = -14298266;
        }
        // Variant 2 alone gets a 1.5 dp outline around a fill of 0. All others get a solid rounded
        // fill.
        GradientDrawable background = variant == 2 ? createStrokedDrawable(0, -2502954, 1.5f, 16.0f) : createRoundedDrawable(fillColor, 16.0f);
        // Only variant 1 is marked dark, so it alone uses the first ripple color.
        int rippleColor = dark ? 872415231 : 570425344;
        // The ripple uses the same 16 dp corner as the background, so touch feedback stays inside
        // the rounded shape.
        button.setBackground(createRippleDrawable(background, rippleColor, 16.0f));
        button.setClickable(true);
        button.setFocusable(true);
        // An iconRes of 0 means no icon and no spacer, leaving the label alone in the row.
        if (iconRes != 0) {
            button.addView(createIcon(context, iconRes, textColor, 20.0f));
            button.addView(createSpacer(context, 8));
        }
        TextView label = createTextView(context, text, 15.5f, textColor, 2);
        // The tag lets setLabelText change this text later without keeping a reference to the
        // TextView.
        label.setTag("label");
        button.addView(label);
        // MATCH_PARENT width and WRAP_CONTENT height. Callers that add the button with their own
        // params override these.
        button.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return button;
    }

    /**
     * A vertical container with 22 dp rounded corners, 1.5 dp elevation and 18 dp inner padding on
     * all sides.
     */
    public static LinearLayout createCard(Context context) {
        LinearLayout card = createVerticalLayout(context);
        card.setBackground(createRoundedDrawable(-1, 22.0f));
        card.setElevation(dp(1.5f));
        card.setPadding(dp(18.0f), dp(18.0f), dp(18.0f), dp(18.0f));
        return card;
    }

    /**
     * Title row with an optional clickable action text on the right. A null actionText leaves the
     * row with only the title.
     */
    public static LinearLayout createHeaderRow(Context context, String title, String actionText, View.OnClickListener actionListener) {
        LinearLayout row = createHorizontalLayout(context);
        row.setPadding(dp(20.0f), dp(22.0f), dp(20.0f), dp(12.0f));
        // The weighted params let the title take the remaining width and push the action to the
        // right edge.
        row.addView(createTextView(context, title, 18.0f, -15000801, 2), weightedLayoutParams());
        if (actionText != null) {
            TextView action = createTextView(context, actionText, 13.5f, -7706112, 2);
            action.setPadding(dp(10.0f), dp(6.0f), dp(4.0f), dp(6.0f));
            action.setOnClickListener(actionListener);
            row.addView(action);
        }
        return row;
    }

    /**
     * Builds a pill-shaped tab. Callers can restyle it later through styleTab when the selection
     * changes.
     */
    public static TextView createTab(Context context, String label, boolean selected) {
        TextView tab = createTextView(context, label, 13.5f, selected ? -15658735 : -15000801, 1);
        tab.setPadding(dp(16.0f), dp(9.0f), dp(16.0f), dp(9.0f));
        styleTab(tab, selected);
        tab.setClickable(true);
        return tab;
    }

    /**
     * Sets color, weight and background from selected alone, so it can be called repeatedly as the
     * selection moves.
     */
    public static void styleTab(TextView textView, boolean selected) {
        textView.setTextColor(selected ? -15658735 : -15000801);
        // Selected tabs use weight 2 (bold) and unselected ones weight 1 (medium).
        textView.setTypeface(getTypeface(selected ? 2 : 1));
        // A 99 dp radius is more than half of the tab's height, so the ends render fully round. A
        // selected tab is filled; an unselected one is outlined.
        textView.setBackground(createRippleDrawable(selected ? createRoundedDrawable(-736208, 99.0f) : createStrokedDrawable(-1, -1778975, 1.0f, 99.0f), 570425344, 99.0f));
    }

    /**
     * Disabled views are both disabled and dimmed to 65 percent opacity. Enabling restores full
     * opacity.
     */
    public static void setDisabledState(View view, boolean disabled) {
        view.setEnabled(!disabled);
        view.setAlpha(disabled ? 0.65f : 1.0f);
    }

    public static void setLabelText(View root, String text) {
        // findViewWithTag checks root itself and then its descendants, so this finds the label of
        // a button made by createButton.
        View label = root.findViewWithTag("label");
        // Nothing happens when no view has the tag or the tagged view is not a TextView.
        if (label instanceof TextView) {
            ((TextView) label).setText(text);
        }
    }

    /**
     * weight is passed to getTypeface: 1 medium, 2 bold, 3 black, anything else regular.
     */
    public static TextView createTextView(Context context, CharSequence text, float textSize, int color, int weight) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // The size is in scaled pixels, so it follows the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(color);
        textView.setTypeface(getTypeface(weight));
        textView.setIncludeFontPadding(true);
        // Line height is 1.12 times the font's normal spacing, with no extra fixed amount.
        textView.setLineSpacing(0.0f, 1.12f);
        return textView;
    }

    /**
     * Regular-weight 14.5 sp text whose line spacing of 1.3 replaces the 1.12 set by
     * createTextView.
     */
    public static TextView createBodyText(Context context, CharSequence text) {
        TextView textView = createTextView(context, text, 14.5f, -9475980, 0);
        textView.setLineSpacing(0.0f, 1.3f);
        return textView;
    }

    /**
     * Small bold pill label. bg fills the pill and fg colors the text.
     */
    public static TextView createChip(Context context, String text, int bg, int fg) {
        TextView chip = createTextView(context, text, 11.5f, fg, 2);
        chip.setPadding(dp(10.0f), dp(4.0f), dp(10.0f), dp(4.0f));
        chip.setBackground(createRoundedDrawable(bg, 99.0f));
        return chip;
    }

    /**
     * Horizontal notice with an icon, a 10 dp gap and wrapping text, all tinted by fg on a bg
     * fill.
     */
    public static LinearLayout createInfoCard(Context context, int iconRes, String text, int bg, int fg) {
        LinearLayout card = createHorizontalLayout(context);
        card.setBackground(createRoundedDrawable(bg, 16.0f));
        card.setPadding(dp(14.0f), dp(12.0f), dp(14.0f), dp(12.0f));
        // Top gravity keeps the icon aligned with the first line when the text wraps to several
        // lines.
        card.setGravity(Gravity.TOP);
        card.addView(createIcon(context, iconRes, fg, 20.0f));
        card.addView(createSpacer(context, 10));
        TextView label = createTextView(context, text, 13.5f, fg, 1);
        label.setLineSpacing(0.0f, 1.25f);
        // The weight gives the text all width left after the icon and spacer, so long text wraps
        // instead of overflowing.
        card.addView(label, weightedLayoutParams());
        return card;
    }

    /**
     * Centered column with an icon in a circle, a title, a description and an optional full-width
     * button.
     */
    public static LinearLayout createEmptyStateView(Context context, int iconRes, String title, String description, String buttonText, View.OnClickListener buttonListener) {
        LinearLayout column = createVerticalLayout(context);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(dp(32.0f), dp(54.0f), dp(32.0f), dp(40.0f));
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackground(createCircleDrawable(-2863));
        // A 44 dp icon sits centered inside the 104 dp circle set up on the next lines.
        frameLayout.addView(createIcon(context, iconRes, -4684277, 44.0f), new FrameLayout.LayoutParams(dp(44.0f), dp(44.0f), Gravity.CENTER));
        column.addView(frameLayout, new LinearLayout.LayoutParams(dp(104.0f), dp(104.0f)));
        TextView titleView = createTextView(context, title, 19.0f, -15000801, 2);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, dp(20.0f), 0, dp(6.0f));
        column.addView(titleView);
        TextView descriptionView = createBodyText(context, description);
        descriptionView.setGravity(Gravity.CENTER);
        column.addView(descriptionView);
        // A null buttonText leaves out the button, and buttonListener is then never used.
        if (buttonText != null) {
            // Variant 0 takes createButton's default style, and iconRes 0 means no icon.
            LinearLayout button = createButton(context, buttonText, 0, 0);
            button.setOnClickListener(buttonListener);
            // 10 dp side margins and a 24 dp gap above the button.
            column.addView(button, createLayoutParams(-1, -2, 10, 24, 10, 0));
        }
        return column;
    }

    /**
     * Centered column with a 40 dp spinner above a message, padded 70 dp top and bottom.
     */
    public static LinearLayout createLoadingLayout(Context context, String message) {
        LinearLayout column = createVerticalLayout(context);
        column.setGravity(Gravity.CENTER);
        column.setPadding(dp(30.0f), dp(70.0f), dp(30.0f), dp(70.0f));
        column.addView(createProgressBar(context, 40));
        TextView messageView = createTextView(context, message, 14.0f, -9475980, 1);
        messageView.setPadding(0, dp(14.0f), 0, 0);
        messageView.setGravity(Gravity.CENTER);
        column.addView(messageView);
        return column;
    }

    /**
     * diameterDp sets both width and height, so the spinner stays square.
     */
    public static ProgressBar createProgressBar(Context context, int diameterDp) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(-736208));
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(dp(diameterDp), dp(diameterDp)));
        return progressBar;
    }

    /**
     * The tint color replaces the drawable's own colors, and sizeDp sets a square size.
     */
    public static ImageView createIcon(Context context, int resId, int color, float sizeDp) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        imageView.setImageTintList(ColorStateList.valueOf(color));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp)));
        return imageView;
    }

    /**
     * Square badge of sizeDp with rounded corners and a centered icon.
     */
    public static FrameLayout createIconBadge(Context context, int resId, int bg, int tint, float sizeDp, float cornerDp) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackground(createRoundedDrawable(bg, cornerDp));
        // The icon takes 48 percent of the badge. A 40 dp badge gets a 19.2 dp icon, which is
        // dp(19.2) = 58 pixels at density 3.
        float iconSize = sizeDp * 0.48f;
        frameLayout.addView(createIcon(context, resId, tint, iconSize), new FrameLayout.LayoutParams(dp(iconSize), dp(iconSize), Gravity.CENTER));
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp)));
        return frameLayout;
    }

    /**
     * Builds up to two uppercase letters from the first character of each name, skipping any null
     * or empty name.
     */
    public static String initials(String firstName, String lastName) {
        String letter;
        StringBuilder sb = new StringBuilder();
        if (firstName == null || firstName.isEmpty()) {
            letter = "";
        } else {
            // substring(0, 1) takes one UTF-16 unit, so a name starting with a surrogate pair
            // contributes only half of that character.
            letter = firstName.substring(0, 1);
        }
        sb.append(letter);
        if (lastName == null || lastName.isEmpty()) {
            letter = "";
        } else {
            letter = lastName.substring(0, 1);
        }
        sb.append(letter);
        String upperCase = sb.toString().toUpperCase(Locale.US);
        // When both names give nothing, "K" is returned so the result is never empty.
        return upperCase.isEmpty() ? "K" : upperCase;
    }

    /**
     * Formats the value with comma grouping after the "Le " prefix, dropping decimals for
     * near-whole amounts.
     */
    public static String formatPrice(double value) {
        // A value within 0.005 of a whole number prints without decimals: 1234.004 gives "Le
        // 1,234" and 1234.5 gives "Le 1,234.50". Locale.US symbols keep the comma and dot whatever
        // the device locale.
        return "Le " + new DecimalFormat(Math.abs(value - Math.rint(value)) < 0.005d ? "#,##0" : "#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * Builds a labeled input with an error line below it. inputType codes: 1 phone, 2 email, 3
     * password, 4 multi-line text, 5 number, 6 person name, anything else sentence text.
     */
    public static FormField createInputField(Context context, String label, String hint, int inputType) {
        LinearLayout column = createVerticalLayout(context);
        TextView labelView = createTextView(context, label, 13.0f, -15000801, 2);
        labelView.setPadding(dp(2.0f), 0, 0, dp(7.0f));
        column.addView(labelView);
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setHintTextColor(-5002570);
        editText.setTextColor(-15000801);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f);
        editText.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        editText.setPadding(dp(16.0f), dp(14.0f), dp(16.0f), dp(14.0f));
        editText.setBackground(createInputBackground(false, false));
        editText.setMinHeight(dp(52.0f));
        // Each code replaces the whole input type, so flags from the default branch are not added
        // to the other cases.
        switch (inputType) {
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 4:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                editText.setMinLines(4);
                editText.setGravity(Gravity.TOP | Gravity.START);
                break;
            case 5:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 6:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
        }
        // Type 3 is already single-line from its password input type; setSingleLine would swap
        // the password mask for a plain single-line transformation.
        if (inputType != 4 && inputType != 3) {
            editText.setSingleLine(true);
        }
        column.addView(editText, new LinearLayout.LayoutParams(-1, -2));
        // Empty and GONE at first, so it takes no space until some code fills it and makes it
        // visible.
        TextView errorView = createTextView(context, "", 12.5f, -2734779, 1);
        errorView.setPadding(dp(4.0f), dp(6.0f), 0, 0);
        errorView.setVisibility(View.GONE);
        column.addView(errorView);
        // The returned FormField holds the column, the edit text and the error view, so callers
        // reach the parts without searching the view tree.
        FormField formField = new FormField(column, editText, errorView, 12, false);
        // The focus listener receives both the edit text and the error view.
        editText.setOnFocusChangeListener(new FocusListener(editText, errorView));
        // A 16 dp bottom margin separates stacked fields.
        column.setLayoutParams(createLayoutParams(-1, -2, 0, 0, 0, 16));
        return formField;
    }

    /**
     * Builds a password field and overlays a visibility toggle icon inside its input box.
     */
    public static FormField createPasswordField(Context context, String label, String hint) {
        FormField field = createInputField(context, label, hint, 3);
        FrameLayout frameLayout = new FrameLayout(context);
        LinearLayout column = (LinearLayout) field.container;
        EditText editText = (EditText) field.input;
        // The original index is kept so the wrapper goes back between the label and the error
        // view, not after the error view.
        int index = column.indexOfChild(editText);
        column.removeView(editText);
        // The 52 dp right padding stops text running under the 40 dp icon and its 8 dp end margin.
        editText.setPadding(dp(16.0f), dp(14.0f), dp(52.0f), dp(14.0f));
        frameLayout.addView(editText, new FrameLayout.LayoutParams(-1, -2));
        ImageView eye = createIcon(context, R.drawable.ic_eye, -6647394, 22.0f);
        eye.setPadding(dp(4.0f), dp(4.0f), dp(4.0f), dp(4.0f));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp(40.0f), dp(40.0f), Gravity.END | Gravity.CENTER_VERTICAL);
        layoutParams.setMargins(0, 0, dp(8.0f), 0);
        frameLayout.addView(eye, layoutParams);
        // One-element array used as a mutable flag shared with the click listener, since a plain
        // local boolean could not be changed from it. It starts hidden.
        boolean[] shown = {false};
        eye.setOnClickListener(new PasswordToggleClickListener(shown, field, eye, 2));
        // MATCH_PARENT width and WRAP_CONTENT height for the wrapper, at the edit text's former
        // position.
        column.addView(frameLayout, index, new LinearLayout.LayoutParams(-1, -2));
        return field;
    }

    /**
     * Full-width card params with 18 dp side margins and 14 dp below.
     */
    public static LinearLayout.LayoutParams defaultCardParams() {
        return createLayoutParams(-1, -2, 18, 0, 18, 14);
    }

    /**
     * Error outranks focus: error gives an error fill and a 2 dp error stroke, focus alone gives a
     * 2 dp focus stroke, and neither gives a 1.2 dp neutral stroke.
     */
    public static GradientDrawable createInputBackground(boolean error, boolean focused) {
        int fill;
        if (error) {
            fill = -1801;
        } else {
            fill = -1;
        }
        return createStrokedDrawable(fill, error ? -2734779 : focused ? -736208 : -1778975, (error || focused) ? 2.0f : 1.2f, 15.0f);
    }

    /**
     * Rounded fill with an outline. Both widths and radii are given in dp.
     */
    public static GradientDrawable createStrokedDrawable(int fill, int strokeColor, float strokeDp, float cornerDp) {
        GradientDrawable drawable = createRoundedDrawable(fill, cornerDp);
        // The stroke is at least 1 pixel, so thin dp values never vanish at low density.
        drawable.setStroke(Math.max(1, dp(strokeDp)), strokeColor);
        return drawable;
    }

    /**
     * Wraps the row in a scroller with no scrollbar and no overscroll glow.
     */
    public static HorizontalScrollView createHorizontalScroll(Context context, LinearLayout content) {
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With clipping off, the content can draw into any padding the caller sets, so the first
        // and last items can scroll to the edges.
        horizontalScrollView.setClipToPadding(false);
        horizontalScrollView.addView(content);
        return horizontalScrollView;
    }

    public static LinearLayout createVerticalLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * Besides the orientation, children are centered vertically, which the row builders above
     * depend on.
     */
    public static LinearLayout createHorizontalLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }

    /**
     * Zero width with weight 1 makes the child take whatever width its siblings leave.
     */
    public static LinearLayout.LayoutParams weightedLayoutParams() {
        return new LinearLayout.LayoutParams(0, -2, 1.0f);
    }

    /**
     * Opens a private preferences file with a fixed name.
     */
    public static SharedPreferences getSharedPrefs(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when getApplicationContext returns null.
        if (applicationContext != null) {
            context = applicationContext;
        }
        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    /**
     * Width and height are raw layout values such as -1 MATCH_PARENT or -2 WRAP_CONTENT; only the
     * four margins are converted from dp.
     */
    public static LinearLayout.LayoutParams createLayoutParams(int width, int height, int leftDp, int topDp, int rightDp, int bottomDp) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.setMargins(dp(leftDp), dp(topDp), dp(rightDp), dp(bottomDp));
        return layoutParams;
    }

    /**
     * Maps a weight code to a sans-serif family or style, as used by createTextView and styleTab.
     */
    public static Typeface getTypeface(int weight) {
        if (weight == 1) {
            return Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        if (weight == 2) {
            return Typeface.create("sans-serif", Typeface.BOLD);
        }
        // Every code except 1, 2 and 3 falls back to regular sans-serif.
        if (weight != 3) {
            return Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return Typeface.create("sans-serif-black", Typeface.NORMAL);
    }

    /**
     * The mask is a rounded rectangle with the same corner radius, which keeps the ripple inside
     * that rounded outline.
     */
    public static RippleDrawable createRippleDrawable(Drawable drawable, int rippleColor, float cornerDp) {
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, createRoundedDrawable(-1, cornerDp));
    }

    /**
     * Oval filled with one color; it is circular when the view is square.
     */
    public static GradientDrawable createCircleDrawable(int fillColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(fillColor);
        return gradientDrawable;
    }

    /**
     * Colors run along the given orientation, and the corner radius is converted from dp.
     */
    public static GradientDrawable createGradientDrawable(int[] colors, GradientDrawable.Orientation orientation, float cornerDp) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadius(dp(cornerDp));
        return gradientDrawable;
    }

    /**
     * Base builder for most backgrounds here; the corner radius goes through dp.
     */
    public static GradientDrawable createRoundedDrawable(int fillColor, float cornerDp) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(dp(cornerDp));
        return gradientDrawable;
    }

    /**
     * Math.round gives the nearest pixel: dp(1.5f) at density 3 is round(4.5) = 5.
     */
    public static int dp(float dp) {
        return Math.round(dp * density);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }

    /**
     * Same result as listOf: an immutable one-element list.
     */
    public static List singletonListOf(Object element) {
        return Collections.singletonList(element);
    }
}
