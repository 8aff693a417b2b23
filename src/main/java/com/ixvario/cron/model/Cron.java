/*
 * Holds a cron's id, first trigger time and repeat interval. Values are set through Builder and
 * read through the getters, because the class has no setters.
 */
package com.ixvario.cron.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A repeating job: first run at triggerAtTime (wall clock, epoch millis), then every interval
 * millis. Stored in Realm under its id.
 */
public class Cron extends RealmObject {

    /**
     * Being the primary key lets copyToRealmOrUpdate replace the row with an equal id instead of
     * adding a second one.
     */
    @PrimaryKey
    private long id;
    private long triggerAtTime;
    private long interval;

    /**
     * Realm needs this public no-argument constructor to create the objects it reads back.
     */
    public Cron() {
    }

    public Cron(Builder builder) {
        id = builder.id;
        triggerAtTime = builder.triggerAtTime;
        interval = builder.interval;
    }

    public long getId() {
        return id;
    }

    public long getTriggerAtTime() {
        return triggerAtTime;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * Fields left unset stay 0. For example, new Builder().id(7).create() gives a cron whose
     * trigger time and interval are both 0. CronHandler and CronProcedureService build such
     * id-only crons.
     */
    public static class Builder {

        private long id;
        private long triggerAtTime;
        private long interval;

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder triggerAtTime(long triggerAtTime) {
            this.triggerAtTime = triggerAtTime;
            return this;
        }

        public Builder interval(long interval) {
            this.interval = interval;
            return this;
        }

        public Cron create() {
            return new Cron(this);
        }

    }
}
