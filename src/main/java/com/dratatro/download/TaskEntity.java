/*
 * One row of the task table; the two-argument constructor derives id from url and pathName as
 * FileDownloader does, so a row and its download share an id.
 */
package com.dratatro.download;

import com.dratatro.common.util.ResourceUtils;

public class TaskEntity {

    public int id;
    String name;
    public String url;
    public String pathName;

    public TaskEntity() {}

    public TaskEntity(String url, String pathName) {
        this.id = com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(url, pathName);
        this.name = ResourceUtils.getString(R.string.download_task_prefix, new Object[]{id});
        this.url = url;
        this.pathName = pathName;
    }
}
