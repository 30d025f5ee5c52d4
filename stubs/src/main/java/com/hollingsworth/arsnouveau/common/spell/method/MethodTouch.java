// Stand-in for Ars Nouveau's Touch cast method.
package com.hollingsworth.arsnouveau.common.spell.method;

import com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod;

public class MethodTouch extends AbstractCastMethod {
    public static final MethodTouch INSTANCE = new MethodTouch();

    public MethodTouch() { super("touch", "Touch", 5); }
}
