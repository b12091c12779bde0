package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.locks.LockSupport;

import online.prinovo.app.MainActivity;
import online.prinovo.app.R;

public abstract class UiFactory {
	public static final DefaultScope defaultScope;
	public static final JobKey jobKey;
	public static int sequence;
	public static boolean flagSet;
	public static final ContextMarker nullMarker;
	public static final Object lock;

	static {
		defaultScope = new DefaultScope();
		jobKey = new JobKey();
		nullMarker = new ContextMarker(20,"NULL");
		lock = new Object();
	}

	public static boolean safeEquals(Object a, Object b) {
		if (a == b) return true;
		if (a == null) return false;
		return a.equals(b);
	}

	public static final String identityHex(Object o) {
		return Integer.toHexString(System.identityHashCode(o));
	}

	public static final String toDebugString(Continuation continuation) {
		if (continuation instanceof DispatchedWrapper) {
			return ((DispatchedWrapper) continuation).toString();
		}
		Object result;
		try {
			result = continuation + "@" + identityHex(continuation);
		} catch (Throwable e) {
			result = new FailureResult(e);
		}
		// Fall back to the class name when toString() itself failed
		return (String) (ResultUtils.exceptionOrNull(result) != null ? continuation.getClass().getName() + "@" + identityHex(continuation) : result);
	}

	public static String escapeBytes(ByteString data) {
		 StringBuilder builder = new StringBuilder(data.size());
		 for (int i = 0; i < data.size(); i++) {
		 	byte b = data.byteAt(i);
		 	switch(b) {
		 		case '\"':
		 			builder.append("\\\"");
		 	        break;
		 	    case '\'':
		 	        builder.append("\\\'");
		 	        break;
		 	    case '\\':
		 	        builder.append("\\\\");
		 	        break;
		 	    case '\u0007':
		 	        builder.append("\\a");
		 	        break;
		 	    case '\u0008':
		 	        builder.append("\\b");
		 	        break;
		 	    case '\t':
		 	        builder.append("\\t");
		 	        break;
		 	    case '\n':
		 	        builder.append("\\n");
		 	        break;
		 	    case '\u000b':
		 	        builder.append("\\v");
		 	        break;
		 	    case '\u000c':
		 	        builder.append("\\f");
		 	        break;
		 	    case '\r':
		 	        builder.append("\\r");
		 	        break;
		 	    default: {
		 	    	if (b >= 0x20 && b <= 0x7E) {
		 	    		builder.append((char)b);
		 	    	} else {
		 	    		builder.append('\\');
		 	    		builder.append((char)('0' + ((b >>> 6) & 3)));
		 	    		builder.append((char)('0' + ((b >>> 3) & 7)));
		 	    		builder.append((char)('0' + (b & 7)));
		 	    	}
		 	    }
		 	}
		 }
		 return builder.toString();
	}

	public static LinearLayout createDividedColumn(MainActivity activity, View... rows) {
		LinearLayout card = UiHelpers.createVerticalLayout(activity);
		card.setBackground(UiHelpers.createRoundedDrawable(-1,22));
		card.setElevation(UiHelpers.dp(1.0f));
		card.setClipToOutline(true);
		for (int i = 0; i < rows.length; i++) {
			if (i > 0) {
				View divider = UiHelpers.createDivider(activity);
				LinearLayout.LayoutParams dp = (LinearLayout.LayoutParams) divider.getLayoutParams();
				dp.setMargins(UiHelpers.dp(70),0,0,0);
				card.addView(divider,dp);
			}
			card.addView(rows[i]);
		}
		return card;
	}

	public static final void resumeCancellable(DispatchedTaskBase task, Continuation continuation, boolean useMode) {
		Object state = DispatchedTaskBase.stateUpdater.get(task);
		Throwable exceptionOrNull = task.getExceptionalResult(state);
		Object result = exceptionOrNull != null ? new FailureResult(exceptionOrNull) : task.getSuccessfulResult(state);
		if (useMode) {
			final ContinuationImpl delegate = ((DispatchedWrapper)continuation).delegate;
			final Object contextState = ((DispatchedWrapper)continuation).contextState;
			final CoroutineContext context = delegate.getContext();
			Object updateThreadContext = CommonUtils.updateThreadContext(context,contextState);
			UndispatchedScopeCoroutine resumeResult = ((updateThreadContext != CommonUtils.NO_THREAD_ELEMENTS_MARKER) ? Utils.updateUndispatchedCompletion(delegate,context,updateThreadContext) : null);
			try {
				delegate.resume(result);
			} finally {
				if (resumeResult == null || resumeResult.clearThreadContext() ) {
					CommonUtils.restoreThreadName(context,updateThreadContext);
				}
			}
		} else {
			continuation.resume(result);
		}
	}

	public static final Object undispatchedCall(CoroutineContext ctx, SuspendFunction block, ContinuationImpl continuation) {
		final CoroutineContext newContext = continuation.getContext();
		// Combine the block's own context with the given one
		CoroutineContext combined;
		if (!(Boolean) ctx.fold(Boolean.FALSE, new FoldFunction(4))) {
			combined = newContext.plus(ctx);
		} else {
			combined = Utils.combineContexts(newContext,ctx,false);
		}
		JobSupport combinedJob = ((JobSupport)combined.get(JobKey.KEY));
		if (combinedJob != null && !combinedJob.isActive()) {
		     throw combinedJob.getCancellationException();
		}
		if (combined == newContext) {
			ResumableCompletion completion = new ResumableCompletion(combined,continuation);
			return ExceptionSanitizer.startUndispatched(completion,completion, block);
		}
		InterceptorKey key = InterceptorKey.KEY;
		if (!safeEquals(combined.get(key), newContext.get(key))) {
		    DispatchedScopeCoroutine coroutine = new DispatchedScopeCoroutine(combined,continuation);
		    try
		    {
		        PropertyReader.resumeCancellableWith(UiHelpers.intercepted(((ContinuationBase)block).create(coroutine, coroutine)), Unit.INSTANCE);
		    }
		    catch (Throwable th)
		    {
		        coroutine.resume(new FailureResult(th));
		        throw th;
		    }
		    while (true)
		    {
		        int i = DispatchedScopeCoroutine.decisionUpdater.get(coroutine);
		        if (i == 0)
		        {
		            if (DispatchedScopeCoroutine.decisionUpdater.compareAndSet(coroutine, i, 1))
		            {
		                return SuspendState.COROUTINE_SUSPENDED;
		            }
		        }
		        else
		        {
		            if (i == 2)
		            {
		                Object result = ExceptionSanitizer.unboxState(JobSupport.stateUpdater.get(coroutine));
		                if (result instanceof FailedState)
		                {
		                    throw sneakyThrow(((FailedState)result).cause);
		                }
		                return result;
		            }
		            else
		            {
		                RegistrarFunction.throwIllegalStateMessage("Already suspended");
		                return null;
		            }
		        }
		    }
		}
		else
		{
			UndispatchedScopeCoroutine undispatched = new UndispatchedScopeCoroutine(combined,continuation);
			CoroutineContext undispatchedContext = undispatched.context;
			Object result = CommonUtils.updateThreadContext(undispatchedContext,null);
			try
			{
				return ExceptionSanitizer.startUndispatched(undispatched, undispatched, block);
			}
			finally
			{
				CommonUtils.restoreThreadName(undispatchedContext,result);
			}
		}
	}


	public static final void handleUncaughtException(CoroutineContext context, Throwable exception) {
		Iterator providers = ProviderRegistry.providers.iterator();
		Throwable exception2;
		while(providers.hasNext()) {
			if (providers.next() != null) {
				RegistrarFunction.throwClassCast();
				return;
			}
			try {
				throw null;
			} catch (Throwable e) {
				if (exception != e) {
					Throwable second = new RuntimeException("Exception while trying to handle coroutine exception",e);
					UiHelpers.addSuppressed(second,exception);
					exception2 = second;
				} else {
					exception2 = exception;
				}
				Thread currentThread = Thread.currentThread();
				currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread,exception2);
			}
        }
        exception2 = exception;
        try
        {
            UiHelpers.addSuppressed(exception2,new ContextDiagnosticException(context));
        }
        catch (Throwable e) {}
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2,exception);
    }

  public static final boolean isEmptyMarker(Object o) {
		return o == ExceptionSanitizer.CLOSED;
	}

  public static final ChannelNode asSegment(Object o) {
	if (o != ExceptionSanitizer.CLOSED) {
		return (ChannelNode)o;
	} else {
		RegistrarFunction.throwIllegalStateMessage("Does not contain segment");
		return null;
	}
}


public static final Object appendOrCreate(Object o1,Object o2) {
	if (o1 == null)
	{
		return o2;
	}
	if (o1 instanceof ArrayList)
	{
		((ArrayList)o1).add(o2);
		return o1;
	}
	ArrayList list = new ArrayList(4);
	list.add(o1);
	list.add(o2);
	return list;
}

public static final void checkParallelism(int parallelism) {
	if (parallelism < 1) {
		throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
	}
}

public static final void closeFinally(Closeable closeable, Throwable cause) {
	if (closeable != null) {
		if (cause == null) {
			try {
				closeable.close();
			} catch (Throwable closeException) {
				throw sneakyThrow(closeException);
			}
		} else {
			try {
				closeable.close();
			} catch (Throwable finallyException) {
				UiHelpers.addSuppressed(cause, finallyException);
			}
		}
	}
}

	public static FrameLayout createIconButton(MainActivity activity,int icon,boolean primary) {
	FrameLayout button = new FrameLayout(activity);
	int bg;
	int iconColour;
	if (primary) {
	     bg = -736208;
	     iconColour = -15658735;
	} else {
		bg = -790799;
	    iconColour = -15658735;
	}
	button.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createCircleDrawable(bg),570425344,99));
	button.addView(UiHelpers.createIcon(activity,icon,iconColour,18), new FrameLayout.LayoutParams(UiHelpers.dp(18),UiHelpers.dp(18),Gravity.CENTER));
	return button;
}

	public static LinearLayout createQuantityStepper(MainActivity activity, int quantity, int limit, CounterListener listener) {
	LinearLayout stepper = UiHelpers.createHorizontalLayout(activity);
	stepper.setBackground(UiHelpers.createStrokedDrawable(-1,-1778975,1.2f,99));
	stepper.setPadding(UiHelpers.dp(4),UiHelpers.dp(4),UiHelpers.dp(4),UiHelpers.dp(4));
	int[] current = {quantity};
	TextView label = UiHelpers.createTextView(activity, String.valueOf(quantity), 15.5f, -15000801, 2);
	label.setGravity(Gravity.CENTER);
	label.setMinWidth(UiHelpers.dp(34));
	FrameLayout minus = createIconButton(activity, R.drawable.ic_minus, false);
	FrameLayout plus = createIconButton(activity, R.drawable.ic_plus, true);
	minus.setOnClickListener(new StepperClickListener(current, limit, label, listener));
	plus.setOnClickListener(new StepperClickListener(current, label, listener, 4));
	stepper.addView(minus, new LinearLayout.LayoutParams(UiHelpers.dp(34),UiHelpers.dp(34)));
	stepper.addView(label, new LinearLayout.LayoutParams(-2,-2));
	stepper.addView(plus, new LinearLayout.LayoutParams(UiHelpers.dp(34),UiHelpers.dp(34)));
	return stepper;
}

	public static void initNotificationDelegation(Context context) {
	SharedPreferences prefs = UiHelpers.getSharedPrefs(context);
	if (prefs.getBoolean("proxy_notification_initialized", false)) {
		return;
	}
	boolean enabled;
	try {
	    Context app = context.getApplicationContext();
	    PackageManager pm = app.getPackageManager();
	    if (pm != null)
	    {
	      ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
	      if (info != null)
	      {
	    	  BaseBundle data = info.metaData;
	    	  if ((data != null) && (data.containsKey("firebase_messaging_notification_delegation_enabled")))
	    	  {
	    		  enabled = info.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
	    	  }
	    	  else
	    	  {
	    		  enabled = true;
	    	  }
	      }
	      else
	      {
	    	  enabled = true;
	      }
	    }
	    else
	    {
	    	enabled = true;
	    }
	}
	catch (PackageManager.NameNotFoundException e) {
		enabled = true;
	}
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
	{
	    TaskSource source = new TaskSource();
	    (new NotificationInitTask(context, enabled, source)).run();
	}
	else
	{
	    Utils.forResult(null);
	}
}

public static LaunchedCoroutine startCoroutine(ContextHolder holder,SuspendFunction block) {
	CoroutineContext ctx = Utils.newCoroutineContext(holder, EmptyContext.INSTANCE);
	LaunchedCoroutine coroutine = new LaunchedCoroutine(ctx,true);
	coroutine.start(StartMode.DEFAULT,coroutine,block);
	return coroutine;
}

public static Object runBlockingCoroutine(SuspendFunction block) {
	Thread t = Thread.currentThread();
	InterceptorKey interceptor = InterceptorKey.KEY;
	EventLoop loop = ThreadLocalEventLoop.current();
	CoroutineContext merged = Utils.combineContexts(EmptyContext.INSTANCE, loop, true);
	CoroutineContext checked = merged;
	if (DebugFlags.enabled) checked = merged.plus(new CoroutineId(DebugFlags.idCounter.incrementAndGet()));
	BlockingScopeCoroutine coroutine = new BlockingScopeCoroutine(merged != Dispatchers.defaultDispatcher && merged.get(interceptor) == null ? checked.plus(Dispatchers.defaultDispatcher) : checked,t,loop);
	coroutine.start(StartMode.DEFAULT, coroutine,block);
	EventLoop eventLoop = coroutine.eventLoop;
	if (eventLoop != null) {
		eventLoop.incrementUseCount(false);
	}
	try {
		while(!Thread.interrupted()) {
			long timeout = eventLoop != null ? eventLoop.processNextEvent() : Long.MAX_VALUE;
			Object state = JobSupport.stateUpdater.get(coroutine);
			if (!(state instanceof IncompleteState)) { 
				 Object out = ExceptionSanitizer.unboxState(state);
				 FailedState ex = (out instanceof FailedState ? (FailedState)out : null);
				  if (ex != null) {
					  throw sneakyThrow(ex.cause);
				  } else {
				      return out;
				  }
			} else {
				LockSupport.parkNanos(coroutine,timeout);
			}
		}
		InterruptedException e = new InterruptedException();
        coroutine.cancelCoroutine(e);
        throw sneakyThrow(e);
	}
	finally {
		if (eventLoop != null) {
			eventLoop.decrementUseCount(false);
		}
	}
}

public static void showAreaDialog(MainActivity activity,AreaChoiceCallback callback) {
	LinearLayout content = UiHelpers.createVerticalLayout(activity);
	content.setPadding(UiHelpers.dp(18),UiHelpers.dp(4),UiHelpers.dp(18),UiHelpers.dp(6));
	content.addView(UiHelpers.createTextView(activity,"Your area / main street",19,-15000801,2));
	TextView body = UiHelpers.createBodyText(activity,"Delivery fares depend on where you are. We deliver up to Jui and up to Tokeh for now.");
	body.setPadding(0,UiHelpers.dp(4),0,UiHelpers.dp(12));
	content.addView(body);
	EditText search = new EditText(activity);
	search.setHint("Search Lumley, Goderich, Wilkinson...");
	search.setSingleLine(true);
	search.setTextSize(15);
	search.setBackground(UiHelpers.createStrokedDrawable(-329735,-1778975,1.2f,14));
	search.setPadding(UiHelpers.dp(14),UiHelpers.dp(12),UiHelpers.dp(14),UiHelpers.dp(12));
	content.addView(search,UiHelpers.createLayoutParams(-1,-2,0,0,0,10));
	ScrollView scroll = new ScrollView(activity);
	LinearLayout list = UiHelpers.createVerticalLayout(activity);
	scroll.addView(list);
	int height = (int)(activity.getResources().getDisplayMetrics().heightPixels * 0.50f);
	content.addView(scroll,new LinearLayout.LayoutParams(-1,height));
	Dialog[] dialogHolder = new Dialog[1];
	AreaPickerAction refresh = new AreaPickerAction(list,search, activity, dialogHolder,callback,1);
	search.addTextChangedListener(new FieldTextWatcher(3,refresh));
	refresh.run();
	dialogHolder[0] = activity.showBottomSheet(content);
	if (AppState.areas.length() == 0) {
		MainActivity.postToAreas(refresh);
	}
}

	public static LinearLayout createActionRow(MainActivity activity,int icon,String title,String subtitle,View.OnClickListener listener) {
	LinearLayout row = UiHelpers.createHorizontalLayout(activity);
	row.setPadding(UiHelpers.dp(16),UiHelpers.dp(13),UiHelpers.dp(12),UiHelpers.dp(13));
	row.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(-1,0),301989888,0));
	row.setClickable(true);
	row.setOnClickListener(listener);
	row.addView(UiHelpers.createIconBadge(activity,icon,-2863,-7706112,40,13));
	row.addView(UiHelpers.createSpacer(activity,14));
	LinearLayout text = UiHelpers.createVerticalLayout(activity);
	TextView primaryText = UiHelpers.createTextView(activity,title,15,-15000801,1);
	primaryText.setSingleLine(true);
	primaryText.setEllipsize(TextUtils.TruncateAt.END);
	text.addView(primaryText);
	if (subtitle != null && !subtitle.isEmpty()) {
	     TextView subtext = UiHelpers.createTextView(activity,subtitle,12.5f,-6647394,0);
	     subtext.setSingleLine(true);
	     subtext.setEllipsize(TextUtils.TruncateAt.END);
	     text.addView(subtext);
	}
	row.addView(text,UiHelpers.weightedLayoutParams());
	row.addView(UiHelpers.createIcon(activity,R.drawable.ic_chevron,-3884350,22));
	return row;
}

	public static LinearLayout createAreaSelector(MainActivity activity,String initialText) {
	LinearLayout row = UiHelpers.createHorizontalLayout(activity);
	row.setPadding(UiHelpers.dp(14),UiHelpers.dp(14),UiHelpers.dp(12),UiHelpers.dp(14));
	GradientDrawable bg = UiHelpers.createStrokedDrawable(-1,-1778975,1.2f,15);
	row.setBackground(UiHelpers.createRippleDrawable(bg,335544320,15));
	row.setClickable(true);
	row.addView(UiHelpers.createIcon(activity,R.drawable.ic_pin_radius,-4684277,22));
	row.addView(UiHelpers.createSpacer(activity,10));
	TextView area = UiHelpers.createTextView(activity,initialText,15,-15000801,1);
	area.setTag("area");
	row.addView(area,UiHelpers.weightedLayoutParams());
	row.addView(UiHelpers.createIcon(activity,R.drawable.ic_chevron,-6647394,22));
	return row;
}

	public static void setAreaText(LinearLayout row,String text,boolean selected) {
	TextView area = (TextView) row.findViewWithTag("area");
	if (area != null) {
		area.setText(text);
		area.setTextColor(selected ? -15000801 : -5002570);
	}
}


	public static LinearLayout createLabeledRow(MainActivity activity,String label,String value,boolean large) {
	LinearLayout row = UiHelpers.createHorizontalLayout(activity);
	row.setPadding(0,UiHelpers.dp(5),0,UiHelpers.dp(5));
	row.addView(UiHelpers.createTextView(activity,label,large ? 16 : 14,large ? -15000801 : -9475980,large ? 2 : 0),UiHelpers.weightedLayoutParams());
	row.addView(UiHelpers.createTextView(activity,value,large ? 17 : 14,-15000801,large ? 3 : 1));
	return row;
}

	public static TextView createSectionHeader(MainActivity activity,String title) {
	TextView header = UiHelpers.createTextView(activity,title.toUpperCase(Locale.US),11.5f,-6647394,2);
	header.setLetterSpacing(0.10f);
	header.setPadding(UiHelpers.dp(24),UiHelpers.dp(20),UiHelpers.dp(20),UiHelpers.dp(8));
	return header;
}

	public static LinearLayout createProductCard(MainActivity activity,Product product,int fixedWidth) {
	LinearLayout card = UiHelpers.createVerticalLayout(activity);
	card.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(-1,22),335544320,22));
	card.setElevation(UiHelpers.dp(1.5f));
	card.setClipToOutline(true);
	card.setClickable(true);
	card.setOnClickListener(new ProductClickListener(activity, product, 0));
	FrameLayout imageHolder = new FrameLayout(activity);
	GradientDrawable placeholder = UiHelpers.createGradientDrawable(new int[]{-14804960,-13753808},GradientDrawable.Orientation.TL_BR,0.0f);
	float radius = UiHelpers.dp(22);
	placeholder.setCornerRadii(new float[]{radius,radius,radius,radius,0.0f,0.0f,0.0f,0.0f});
	imageHolder.setBackground(placeholder);
	ImageView image = new ImageView(activity);
	image.setScaleType(ImageView.ScaleType.CENTER_CROP);
	imageHolder.addView(image,new FrameLayout.LayoutParams(-1,-1));
	int height = fixedWidth > 0 ? UiHelpers.dp(170) : UiHelpers.dp(200);
	ImageLoader.loadImage(image,product,height);
	 if (product.outOfStock) {
		 TextView badge = UiHelpers.createChip(activity,"Out of stock",-435089135,-1);
		 FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(-2,-2,Gravity.TOP|Gravity.START);
		 badgeParams.setMargins(UiHelpers.dp(10),UiHelpers.dp(10),0,0);
		 imageHolder.addView(badge,badgeParams);
		 image.setAlpha(0.55f);
	 } else if (product.featured) {
		 TextView badge = UiHelpers.createChip(activity,"Popular",-736208,-15658735);
		 FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(-2,-2,Gravity.TOP|Gravity.START);
		 badgeParams.setMargins(UiHelpers.dp(10),UiHelpers.dp(10),0,0);
		 imageHolder.addView(badge,badgeParams);
	 }
	 int imageHeight = fixedWidth > 0 ? fixedWidth : UiHelpers.dp(160);
	 card.addView(imageHolder,new LinearLayout.LayoutParams(-1,imageHeight));
	 imageHolder.post(new ImageHeightAdjuster(fixedWidth,imageHolder));
	 LinearLayout body = UiHelpers.createVerticalLayout(activity);
	 body.setPadding(UiHelpers.dp(12),UiHelpers.dp(10),UiHelpers.dp(10),UiHelpers.dp(12));
	 TextView category = UiHelpers.createTextView(activity,product.category.isEmpty() ? product.brand : product.category.toUpperCase(Locale.US),10.5f,-6522350,2);
	 category.setSingleLine(true);
	 category.setEllipsize(TextUtils.TruncateAt.END);
	 category.setLetterSpacing(0.06f);
	 body.addView(category);
	 TextView name = UiHelpers.createTextView(activity,product.name,14.5f,-15000801,2);
	 name.setMaxLines(2);
	 name.setEllipsize(TextUtils.TruncateAt.END);
	 name.setMinLines(2);
	 body.addView(name);
	 TextView desc = UiHelpers.createTextView(activity,product.summary(),12,-6647394,0);
	 desc.setSingleLine(true);
	 desc.setEllipsize(TextUtils.TruncateAt.END);
	 body.addView(desc);
	 LinearLayout pricing = UiHelpers.createHorizontalLayout(activity);
	 pricing.setPadding(0,UiHelpers.dp(8),0,0);
	 LinearLayout priceCol = UiHelpers.createVerticalLayout(activity);
	 priceCol.addView(UiHelpers.createTextView(activity,UiHelpers.formatPrice(product.price),16,-15658735,3));
	 if (product.hasPieceOption()) {
		 TextView each = UiHelpers.createTextView(activity,UiHelpers.formatPrice(product.piecePrice).concat(" each"),11.5f,-9475980,1);
		 each.setSingleLine(true);
		 each.setEllipsize(TextUtils.TruncateAt.END);
		 priceCol.addView(each);
	 }
	 pricing.addView(priceCol,UiHelpers.weightedLayoutParams());
	 FrameLayout addButton = new FrameLayout(activity);
	 int addBg = product.outOfStock ? -1514778 : -736208;
	 addButton.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createCircleDrawable(addBg),855638016,99));
	 int plusColour = product.outOfStock ? -6647394 : -15658735;
	 addButton.addView(UiHelpers.createIcon(activity,R.drawable.ic_plus,plusColour,20),new FrameLayout.LayoutParams(UiHelpers.dp(20),UiHelpers.dp(20),Gravity.CENTER));
	 addButton.setContentDescription("Add " + product.name + " to cart");
	 addButton.setOnClickListener(new ProductClickListener(activity, product, 1));
	 pricing.addView(addButton,new LinearLayout.LayoutParams(UiHelpers.dp(38),UiHelpers.dp(38)));
	 body.addView(pricing);
	 card.addView(body);
	 if (fixedWidth > 0) {
         LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(fixedWidth, -2);
         cardParams.setMargins(0, 0, UiHelpers.dp(12), UiHelpers.dp(4));
         card.setLayoutParams(cardParams);
	 }
	 return card;
}

	public static boolean isPasswordValid(String password,String confirmation) {
	return password.length() >= 9 && password.matches(".*[A-Z].*") && password.matches(".*[0-9].*") && password.matches(".*[^A-Za-z0-9\\s].*")
			&& password.equals(confirmation);
}

	public static LinearLayout createPasswordRules(MainActivity activity,FormField password,FormField confirm) {
	LinearLayout box = UiHelpers.createVerticalLayout(activity);
	box.setBackground(UiHelpers.createRoundedDrawable(-329735,16));
	box.setPadding(UiHelpers.dp(14),UiHelpers.dp(12),UiHelpers.dp(14),UiHelpers.dp(10));
	String[] labels = {"At least 9 characters","One capital letter (A-Z)","One number (0-9)","One special character (! @ # $ % & * ?)","Both passwords are the same"};
	TextView[] rows = new TextView[labels.length];
	for (int i = 0; i < labels.length; i++) {
		rows[i] = UiHelpers.createTextView(activity,"\u25cb  " + labels[i],13,-6647394,1);
		rows[i].setPadding(0,UiHelpers.dp(2),0,UiHelpers.dp(2));
		box.addView(rows[i]);
	}
	PasswordRulesUpdater update = new PasswordRulesUpdater(password, confirm, labels, rows);
	FieldTextWatcher watcher = new FieldTextWatcher(4, update);
	((EditText) password.input).addTextChangedListener(watcher);
	((EditText) confirm.input).addTextChangedListener(watcher);
	box.setLayoutParams(UiHelpers.createLayoutParams(-1,-2,0,0,0,16));
	return box;
}

	public static TextView createStatusBadge(MainActivity activity,String paymentStatus,String status) {
	String payment = ((paymentStatus != null) ? paymentStatus.toLowerCase(Locale.US) : "");
	String value = ((status != null) ? status.toLowerCase(Locale.US) : "");
	if (value.contains("cancel")) {
		return UiHelpers.createChip(activity,"Cancelled",-135958,-2734779);
	} else if (value.contains("deliver") && !value.contains("out")) {
		return UiHelpers.createChip(activity,"Delivered",-1706260,-14770598);
	} else if (payment.equals("paid")) {
		String label = "";
		if (value.isEmpty() || value.equals("pending") || value.equals("paid")) {
			 label = "Paid";
		} else if (!value.isEmpty()) {
			String substituted = value.replace('_', ' ');
			label = substituted.substring(0, 1).toUpperCase(Locale.US) + substituted.substring(1);
		}	
		return UiHelpers.createChip(activity,label,-1706260,-14770598);
	} else if (payment.contains("fail") || payment.contains("expire")) {
		return UiHelpers.createChip(activity,"Payment failed",-135958,-2734779);
	} else {
		return UiHelpers.createChip(activity,"Awaiting payment",-2863,-7706112);
	}
}

	// Rethrows any throwable without requiring it to be declared
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
