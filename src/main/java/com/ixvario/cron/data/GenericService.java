/*
 * Defines a reactive CRUD contract in which each operation returns an RxJava Observable of one
 * entity or a list.
 */
package com.ixvario.cron.data;

import java.util.List;

import rx.Observable;

public interface GenericService<T, ID> {
    Observable<T> save(T entity);
    Observable<T> delete(ID id);
    Observable<T> getById(ID id);
    Observable<List<T>> getAll();
}
