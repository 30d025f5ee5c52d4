// Stand-in for Ars Nouveau's Projectile cast method.
package com.hollingsworth.arsnouveau.common.spell.method;

import com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod;

public class MethodProjectile extends AbstractCastMethod {
    public static final MethodProjectile INSTANCE = new MethodProjectile();

    public MethodProjectile() { super("projectile", "Projectile", 10); }
}
