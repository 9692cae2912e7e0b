package com.newrelic.agent.android;

public final class R {
    private R() {
    }

    public static final class id {
        public static int newrelic_privacy = 2131296734;

        private id() {
        }
    }

    public static final class raw {
        public static int newrelic_keep = 2131755012;

        private raw() {
        }
    }
}
