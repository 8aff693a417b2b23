/*
 * Declares a Realm library module whose schema contains only the Cron model class.
 */
package com.ixvario.cron;

import com.ixvario.cron.model.Cron;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, classes = Cron.class)
public class CronRealmModule {
}
