/*
 * Contract for storing XytInfo records and looking them up by file path or by ttid, either one
 * record at a time or as whole maps keyed by one of these two fields.
 */
package com.dordeno.engine.component.template.db;

import com.dordeno.engine.component.template.model.XytInfo;

import java.util.HashMap;
import java.util.List;

public interface IXytInfoDao {

    void deleteXytInfo(XytInfo xytInfo);

    void deleteXytInfoList(List<XytInfo> xytInfoList);

    void insertOrReplaceInTx(List<XytInfo> xytInfoList);

    HashMap<String, XytInfo> queryAllPathOnly();

    HashMap<Long, XytInfo> queryAllTtidOnly();

    HashMap<Long, XytInfo> queryAllWithOutDft();

    XytInfo queryByPath(String path);

    XytInfo queryByTtid(long ttid);

    void updateXytInfoList(List<XytInfo> xytInfoList);
}
