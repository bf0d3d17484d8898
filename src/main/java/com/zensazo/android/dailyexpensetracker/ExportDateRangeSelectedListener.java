/*
 * Forwards each spinner selection to the export dialog's period-type update, passing the chosen
 * position unchanged.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;
import android.widget.AdapterView;

final class ExportDateRangeSelectedListener implements AdapterView.OnItemSelectedListener
{
  private ExportDataDateRangeFileTypeDialog dialog;

  ExportDateRangeSelectedListener(ExportDataDateRangeFileTypeDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    ExportDataDateRangeFileTypeDialog.updatePeriodType(dialog, position);
  }

  /**
   * When the selection is cleared, the period type stays as it was.
   */
  @Override
  public final void onNothingSelected(AdapterView parent)
  {
  }
}
