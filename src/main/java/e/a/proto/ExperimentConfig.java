package e.a.proto;

import c.a.d.b1;
import c.a.d.u0;
import c.a.d.z;

public final class ExperimentConfig extends z<ExperimentConfig, ExperimentConfig.Builder> implements u0 {
    public static final int EXPERIMENT_ID_FIELD_NUMBER = 1;
    private static final ExperimentConfig DEFAULT_INSTANCE;
    private static volatile b1<ExperimentConfig> PARSER;
    // Read and written reflectively by the message runtime.
    private String experimentId_ = "";

    private ExperimentConfig() {
    }

    static {
        ExperimentConfig experimentConfig = new ExperimentConfig();
        DEFAULT_INSTANCE = experimentConfig;
        z.N(ExperimentConfig.class, experimentConfig);
    }

    @Override // c.a.d.z
    protected final Object v(z.f_2 method_to_invoke, Object arg0, Object arg1) {
        switch (method_to_invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ExperimentConfig();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return z.H(DEFAULT_INSTANCE, "", new Object[]{"experimentId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily created, double-checked parser instance.
                b1<ExperimentConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (ExperimentConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new z.b_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends z.a_2<ExperimentConfig, Builder> implements u0 {
        private Builder() {
            super(ExperimentConfig.DEFAULT_INSTANCE);
        }
    }
}
