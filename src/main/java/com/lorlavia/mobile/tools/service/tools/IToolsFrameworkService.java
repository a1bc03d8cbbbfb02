package com.lorlavia.mobile.tools.service.tools;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

/**
 * The tools framework service (ToolsFrameworkServiceImpl): sets up the tools' ad controller, and
 * deletes a project with its export.
 */
public interface IToolsFrameworkService extends IBaseKeepProguardService {

    void initToolsFramework();

    void onRelease();

    void deleteCurPrj(String prjPath);
}
