// Stand-in for GeckoLib's GeoAnimatable: the marker of anything GeckoLib can animate.
package software.bernie.geckolib.core.animatable;

public interface GeoAnimatable {
}
