/*
 * An ad that can hand back its raw material as JSON, or null.
 */
package com.yd.saas.base.interfaces;

import androidx.annotation.Nullable;

public interface AdMaterialJson {
    @Nullable
    String getMaterialJson();
}
