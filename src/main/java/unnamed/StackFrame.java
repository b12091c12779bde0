/*
 * One frame in a chain: it gives its caller frame and its stack trace element.
 */
package unnamed;

public interface StackFrame {
    StackFrame callerFrame();

    StackTraceElement stackTraceElement();
}
