package com.dordeno.mobile.platform.template.api.model;

/**
 * Body of the scene template list call (TemplateRequests2.fetchSceneTemplateList), sent as its JSON.
 */
public class SceneTemplateListRequest {
}
