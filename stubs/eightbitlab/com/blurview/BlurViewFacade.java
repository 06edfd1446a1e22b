// Stand-in for the BlurView library (com.github.Dimezis:BlurView): the settings a blur takes.
package eightbitlab.com.blurview;

public interface BlurViewFacade {
    BlurViewFacade setBlurEnabled(boolean enabled);

    BlurViewFacade setBlurRadius(float radius);
}
