package startup;

/**
 * The process-wide start-up holder the Application fetches after PremiumHelper is initialised; one
 * instance per process, made on first use.
 */
public final class StartupInitializer {
    private static StartupInitializer instance;

    public static synchronized StartupInitializer getInstance() {
        if (instance == null) {
            instance = new StartupInitializer();
        }
        return instance;
    }
}
