// Stand-in for the QM (qumeng) ad SDK's init config, com.qumeng.advlib.core.QMConfig. The
// placeholder ads read no setting of it, so it keeps none.
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {

    private QMConfig() {
    }

    public static class Builder {

        public Builder androidId(String androidId) {
            return this;
        }

        public Builder customControl(QMCustomControl customControl) {
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig();
        }
    }
}
