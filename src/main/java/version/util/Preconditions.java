/*
 * checkNotNull passes a null on to throwNullParameter, which takes the message from the caller's
 * stack frame and then cuts this class's frames from the exception before throwing it.
 */
package version.util;

import java.util.Arrays;

/**
 * Null checks that throw a {@link NullPointerException} naming the calling method and parameter,
 * with this class's own frames removed from the stack trace.
 */
public class Preconditions {
    private Preconditions() {}

    public static void checkNotNull(Object obj,String paramName) {
        if (obj==null) {
            throwNullParameter(paramName);
        }
    }

    /**
     * The fixed frame index depends on the exact call chain from getStackTrace through
     * throwNullParameter and checkNotNull; adding or removing a step in that chain makes the
     * message name the wrong method.
     */
    private static String buildNullParamMessage(String paramName) {
        // Index 4 is the caller of checkNotNull.
        StackTraceElement currentMethod = Thread.currentThread().getStackTrace()[4] ;
        return "Parameter specified as non-null is null: method " + currentMethod.getClassName() + "."
                + currentMethod.getMethodName() + ", parameter " + paramName;
    }

    private static <T extends Throwable> T trimInternalFrames(T exception) {
        return trimFramesAbove(exception, Preconditions.class.getName());
    }

    /**
     * Keeps only the frames below the last one whose class name equals cut: with frames
     * Preconditions, Preconditions, Version the trace starts at Version. If no frame matches,
     * indexCutTo stays -1 and the whole trace is kept.
     */
    static <T extends Throwable> T trimFramesAbove(T exception, final String cut) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int indexCutTo = -1;
        for (int i = 0, sz = stackTrace.length; i < sz; i++) {
            StackTraceElement element = stackTrace[i];
            if (cut.equals(element.getClassName())) {
                indexCutTo = i;
            }
        }
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, indexCutTo + 1, stackTrace.length));
        return exception;
    }

    private static void throwNullParameter(String paramName) {
        NullPointerException npe = new NullPointerException(buildNullParamMessage(paramName));
        throw trimInternalFrames(npe);
    }
}
