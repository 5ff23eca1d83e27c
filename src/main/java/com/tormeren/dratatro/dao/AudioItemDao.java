/*
 * Declares insert, delete, list, id-lookup and count operations over stored AudioBriefEntity
 * values, looked up by audio id.
 */
package com.tormeren.dratatro.dao;

public interface AudioItemDao {

    long insert(com.tormeren.dratatro.entity.AudioBriefEntity audio);

    int delete(com.tormeren.dratatro.entity.AudioBriefEntity audio);

    com.tormeren.dratatro.entity.AudioBriefEntity[] getAll();

    long findIdById(int audioId);

    int count();

}
