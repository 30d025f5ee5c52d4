// Stand-in for ISS's SpellBookCurioRenderer: draws a spellbook worn in its curio slot.
package io.redspace.ironsspellbooks.render;

import top.theillusivec4.curios.api.client.ICurioRenderer;

public class SpellBookCurioRenderer implements ICurioRenderer {
}
