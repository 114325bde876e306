// Stand-in for the Android support library's NonNull annotation (not served by our registries).
package android.support.annotation;

public @interface NonNull {
}
