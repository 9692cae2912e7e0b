/*
 * Re-runs ManagedImageRequest.ManagedLottie when Compose restarts its scope. The constructor
 * captures every argument of the original call, and invoke passes them back unchanged along with
 * the Composer it receives. The changed mask gets bit 0, Compose's force flag, set through
 * updateChangedFlags. The defaults mask goes through as is.
 */
package app.graph;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.Modifier;

public final class ManagedLottieComposable implements Function2 {
    public final int $$changed;

    /**
     * Forwarded untouched as the last argument, unlike $$changed, which is altered before use.
     */
    public final int $$default;

    public final ContentScale $contentScale;

    public final String $jsonUrl;

    public final boolean $loop;

    public final Function0 $onClick;

    public final int $repeatCount;

    public final float $scale;

    public final Modifier $this_ManagedLottie;

    /**
     * The instance whose ManagedLottie is invoked again; invoke keeps no other state.
     */
    public final ManagedImageRequest $tmp0_rcvr;

    public ManagedLottieComposable(
            ManagedImageRequest managedImageRequest,
            String jsonUrl,
            Modifier modifier,
            float scale,
            boolean loop,
            int repeatCount,
            ContentScale contentScale,
            Function0 onClick,
            int changed,
            int defaults) {
        this.$tmp0_rcvr = managedImageRequest;
        this.$jsonUrl = jsonUrl;
        this.$this_ManagedLottie = modifier;
        this.$scale = scale;
        this.$loop = loop;
        this.$repeatCount = repeatCount;
        this.$contentScale = contentScale;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Arguments keep the order of the original signature, with the Composer placed between the
        // user arguments and the two masks.
        this.$tmp0_rcvr.ManagedLottie(
                this.$jsonUrl,
                this.$this_ManagedLottie,
                this.$scale,
                this.$loop,
                this.$repeatCount,
                this.$contentScale,
                this.$onClick,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1),
                this.$$default);
        return Unit.INSTANCE;
    }
}
