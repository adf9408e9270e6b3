// Stand-in: the Fabric loader's Mixin logger, printing warnings and errors to standard error.
package standin;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

final class MixinLogger extends LoggerAdapterAbstract {
    private static final boolean DEBUG = Boolean.getBoolean("standin.mixin.debug");

    MixinLogger(String name) {
        super(name);
    }

    @Override
    public String getType() {
        return "Stand-in stderr logger";
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching " + t, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        if (shown(level)) {
            FormattedMessage formatted = new FormattedMessage(message, params);
            System.err.println("[" + getId() + "/" + level + "] " + formatted.getMessage());
            if (formatted.hasThrowable()) {
                formatted.getThrowable().printStackTrace();
            }
        }
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        if (shown(level)) {
            System.err.println("[" + getId() + "/" + level + "] " + message);
            t.printStackTrace();
        }
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        log(Level.WARN, "Throwing " + t, t);
        return t;
    }

    private static boolean shown(Level level) {
        return level.compareTo(DEBUG ? Level.INFO : Level.WARN) <= 0;
    }
}
