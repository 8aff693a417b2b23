/*
 * Realm-backed hero storage: binds the generic service to the Hero model, so getById and delete
 * expect Integer ids.
 */
package com.ixvario.diablo3.data.realm;

import android.content.Context;

import com.ixvario.diablo3.data.HeroService;
import com.ixvario.diablo3.model.Hero;

public class HeroRealmServiceImpl extends GenericRealmServiceImpl<Hero, Integer> implements HeroService {

    public HeroRealmServiceImpl(Context context) {
        super(context, Hero.class);
    }

}
