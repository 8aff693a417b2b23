/*
 * Specializes the generic reactive CRUD contract for Cron entities keyed by Long ids.
 */
package com.ixvario.cron.data;

import com.ixvario.cron.model.Cron;

public interface CronService extends GenericService<Cron, Long> {
}
