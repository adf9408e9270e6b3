// Stand-in: the Fabric loader's Mixin platform agent, telling Mixin it runs on the client and moving its phase.
package standin;

import java.util.Collection;
import java.util.List;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.util.IConsumer;

public final class MixinPlatform extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    private static IConsumer<Phase> phaseConsumer;

    static void gotoPhase(Phase phase) {
        if (phaseConsumer == null) {
            throw new IllegalStateException("standin agent: Mixin did not hand over its phase consumer");
        }
        phaseConsumer.accept(phase);
    }

    @Override
    public void init() {
    }

    @Override
    public String getSideName() {
        return "CLIENT";
    }

    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        return List.of();
    }

    @Override
    @Deprecated
    public void wire(Phase phase, IConsumer<Phase> consumer) {
        phaseConsumer = consumer;
    }

    @Override
    @Deprecated
    public void unwire() {
        phaseConsumer = null;
    }
}
