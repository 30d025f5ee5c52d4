// Stand-in for Ars Nouveau's IVariantColorProvider: a readable, settable colour.
package com.hollingsworth.arsnouveau.api.client;

public interface IVariantColorProvider<T> {
    default String getColor(T object) { return "purple"; }

    void setColor(String color, T object);
}
