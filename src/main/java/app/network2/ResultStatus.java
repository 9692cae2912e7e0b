/*
 * Models a request outcome as one of five subclasses: Pending, Loading and Success, each with a
 * shared instance, Error carrying a Throwable, and Failed carrying an int code.
 */
package app.network2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ResultStatus {
    /**
     * The marker argument is ignored; it only gives subclasses a constructor signature separate
     * from their own.
     */
    public ResultStatus(DefaultConstructorMarker marker) {
    }

    public static final class Error
    extends ResultStatus {
        public final Throwable t;

        public final Throwable getT() {
            return this.t;
        }

        public Error(Throwable t) {
            super(null);
            this.t = t;
        }
    }
    /**
     * No equals is defined, so a newly constructed Pending is not equal to instance, and
     * ResourceEntity.equals matches only the same object.
     */
    public static final class Pending extends ResultStatus {
        public static final Pending instance = new Pending(null);

        public Pending(DefaultConstructorMarker marker) {
            super(marker);
        }
    }
    public static final class Failed extends ResultStatus {
        public final int code;

        public final int getCode() {
            return this.code;
        }

        public Failed(int code) {
            super(null);
            this.code = code;
        }
    }
    public static final class Success extends ResultStatus {
        public static final Success instance = new Success(null);

        public Success(DefaultConstructorMarker marker) {
            super(marker);
        }
    }
    public static final class Loading extends ResultStatus {
        public static final Loading instance = new Loading(null);

        public Loading(DefaultConstructorMarker marker) {
            super(marker);
        }
    }
}
