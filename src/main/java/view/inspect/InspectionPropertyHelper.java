/*
 * Static helpers for a view inspection companion. Each map method registers one attribute name
 * with a PropertyMapper and returns the id the mapper assigns; the companion uses that id later
 * when writing values during property reads. The last two methods build the exception for reading
 * before mapping and turn off status bar contrast enforcement on a window.
 */
package view.inspect;

import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class InspectionPropertyHelper {

  /**
   * propertyId is the attribute resource id supplied by the caller; the string is the name the
   * inspector shows.
   */
  public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int propertyId) {
    return propertyMapper.mapInt("autoSizeMinTextSize", propertyId);
  }

  public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper, int propertyId) {
    return propertyMapper.mapInt("autoSizeMaxTextSize", propertyId);
  }

  public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int propertyId) {
    return propertyMapper.mapInt("autoSizeStepGranularity", propertyId);
  }

  public static int mapAutoSizeTextType(PropertyMapper propertyMapper, int propertyId,
                                 IntFunction enumMapping) {
    // enumMapping turns each stored int into its display name for the inspector.
    return propertyMapper.mapIntEnum("autoSizeTextType", propertyId, enumMapping);
  }

  public static int mapBackgroundTint(PropertyMapper propertyMapper, int propertyId) {
    // Tint and tint mode values are objects rather than primitives, so they are mapped with
    // mapObject.
    return propertyMapper.mapObject("backgroundTint", propertyId);
  }

  public static int mapBackgroundTintMode(PropertyMapper propertyMapper, int propertyId) {
    return propertyMapper.mapObject("backgroundTintMode", propertyId);
  }

  public static int mapButtonTint(PropertyMapper propertyMapper, int propertyId) {
    return propertyMapper.mapObject("buttonTint", propertyId);
  }

  public static int mapButtonTintMode(PropertyMapper propertyMapper, int propertyId) {
    return propertyMapper.mapObject("buttonTintMode", propertyId);
  }

  public static int mapCheckMarkTint(PropertyMapper propertyMapper, int propertyId) {
    return propertyMapper.mapObject("checkMarkTint", propertyId);
  }

  public static int mapCheckMarkTintMode(PropertyMapper propertyMapper, int propertyId) {
    return propertyMapper.mapObject("checkMarkTintMode", propertyId);
  }

  public static int mapTint(PropertyMapper propertyMapper, int propertyId) {
    return propertyMapper.mapObject("tint", propertyId);
  }

  public static int mapTintMode(PropertyMapper propertyMapper, int propertyId) {
    return propertyMapper.mapObject("tintMode", propertyId);
  }

  public static int mapDrawableTint(PropertyMapper propertyMapper, int propertyId) {
    return propertyMapper.mapObject("drawableTint", propertyId);
  }

  public static int mapDrawableTintMode(PropertyMapper propertyMapper, int propertyId) {
    return propertyMapper.mapObject("drawableTintMode", propertyId);
  }

  public static int mapBaselineAligned(PropertyMapper propertyMapper) {
    // Unlike the other methods, the attribute id is fixed here to the platform baselineAligned
    // attribute.
    return propertyMapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
  }

  public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
    // Thrown by a companion whose properties are read before they have been mapped.
    return new InspectionCompanion.UninitializedPropertyMapException();
  }

  public static void disableStatusBarContrastEnforced(Window w) {
    // Passing false lets the status bar stay transparent, instead of the system adding a contrast
    // scrim behind it.
    w.setStatusBarContrastEnforced(false);
  }
}
