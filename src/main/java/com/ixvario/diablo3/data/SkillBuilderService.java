/*
 * Skill build storage contract keyed by Long, using only the generic operations.
 */
package com.ixvario.diablo3.data;

import com.ixvario.diablo3.model.SkillBuild;

public interface SkillBuilderService extends GenericService<SkillBuild, Long> {
}
