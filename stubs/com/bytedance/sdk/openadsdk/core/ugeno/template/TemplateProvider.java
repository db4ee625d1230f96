// Stand-in for the ad SDK's TemplateProvider (com.bytedance.sdk.openadsdk.core.ugeno.template):
// the source of a UGeno layout template for a render context, template version and picture mode.
package com.bytedance.sdk.openadsdk.core.ugeno.template;

import com.bytedance.sdk.openadsdk.core.model.RenderContext;

public abstract class TemplateProvider extends BaseTemplates {

    protected abstract String getTemplate(RenderContext renderContext, int templateVersion, int pictureMode);
}
