/*
 * Adapts a stored Kotlin function to the network ErrorCallback interface, with $factoryId choosing
 * what it receives on failure.
 */
package app.actions;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.network3.ErrorCallback;

public final class ErrorDispatcher implements ErrorCallback {
    public final int $factoryId;
    public final Function any;

    public ErrorDispatcher(Function any, int factoryId) {
        this.$factoryId = factoryId;
        this.any = any;
    }

    /**
     * Ids 0, 2 and 3 pass null, id 1 passes the throwable's message, which can itself be null, and
     * any other id needs a no-argument function.
     */
    @Override
    public final void onErrorResponse(Throwable error) {
        switch(this.$factoryId) {
            case 0:
                ((Function1) this.any).invoke(null);
                break;
            case 1:
                ((Function1) this.any).invoke(error.getMessage());
                break;
            case 2:
                ((Function1) this.any).invoke(null);
                break;
            case 3:
                ((Function1) this.any).invoke(null);
                break;
            default:
                ((Function0) this.any).invoke();
                break;
        }
    }
}
