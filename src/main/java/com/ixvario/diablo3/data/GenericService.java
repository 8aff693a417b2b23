/*
 * Reactive storage contract: each operation returns an Observable of an entity, a list, or a
 * deletion result flag.
 */
package com.ixvario.diablo3.data;

import java.util.List;

import rx.Observable;

public interface GenericService<T, ID> {

    Observable<List<T>> getAll();

    Observable<T> getById(ID id);

    Observable<T> save(T object);

    Observable<Boolean> delete(ID id);

    Observable<Boolean> deleteAll();
}
