/*
 * Single-method callback that hands an implementer a position and a sort value as ints.
 */
package com.calnolix.interfacemodule;

public interface SelectSortDiaglogResponse {
    public void selectRdioButton(int position, int sort);
}
