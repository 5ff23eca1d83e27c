/*
 * Read-only access to stored tasks; getAll returns every row of the task table.
 */
package com.dratatro.download;

import java.util.List;

public interface TaskDao {
    List<TaskEntity> getAll();
}
