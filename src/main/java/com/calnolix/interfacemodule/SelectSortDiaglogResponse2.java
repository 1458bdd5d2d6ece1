/*
 * Single-method callback that hands an implementer one String as the selection.
 */
package com.calnolix.interfacemodule;

public interface SelectSortDiaglogResponse2 {

    public void selectRdioButton(String str);
}
