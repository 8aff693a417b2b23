/*
 * Hero storage contract keyed by Integer, using only the generic operations.
 */
package com.ixvario.diablo3.data;

import com.ixvario.diablo3.model.Hero;

public interface HeroService extends GenericService<Hero, Integer> {
}
