// Stand-in for Ars Nouveau's IVariantColorProvider: a readable, settable colour.
package com.hollingsworth.arsnouveau.api.client;

public interface IVariantColorProvider<T> {
    String getColor(T object);

    void setColor(String color, T object);
}
