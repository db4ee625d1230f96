// Stand-in for the ad SDK's base of built-in UGeno template classes (com.bytedance.sdk.openadsdk
// .core.ugeno.template.BaseTemplates). NativeTemplates names it as its superclass in one copy and
// TemplateProvider in the other; TemplateProvider extends it, so NativeTemplates is both.
package com.bytedance.sdk.openadsdk.core.ugeno.template;

public abstract class BaseTemplates {
}
