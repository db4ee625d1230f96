// Stand-in for the QM (qumeng) ad SDK's init config, com.qumeng.advlib.core.QMConfig.
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {

    private final Context context;
    private final String androidId;
    private final QMCustomControl customControl;

    private QMConfig(Context context, String androidId, QMCustomControl customControl) {
        this.context = context;
        this.androidId = androidId;
        this.customControl = customControl;
    }

    public static class Builder {
        private String androidId;
        private QMCustomControl customControl;

        public Builder androidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder customControl(QMCustomControl customControl) {
            this.customControl = customControl;
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig(context, androidId,
                    customControl != null ? customControl : new QMCustomControl());
        }
    }
}
