// Stand-in for the ad SDK's base of built-in UGeno template classes (com.bytedance.sdk.openadsdk
// .core.ugeno.template.BaseTemplates): the base of TemplateProvider, which NativeTemplates extends.
package com.bytedance.sdk.openadsdk.core.ugeno.template;

public abstract class BaseTemplates {
}
