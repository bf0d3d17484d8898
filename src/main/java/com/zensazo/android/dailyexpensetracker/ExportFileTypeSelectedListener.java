/*
 * Forwards each spinner selection to the export dialog's file-type update, passing the chosen
 * position unchanged.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;
import android.widget.AdapterView;

final class ExportFileTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
  private ExportDataDateRangeFileTypeDialog dialog;

  ExportFileTypeSelectedListener(ExportDataDateRangeFileTypeDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    ExportDataDateRangeFileTypeDialog.updateFileType(dialog, position);
  }

  /**
   * When the selection is cleared, the file type stays as it was.
   */
  @Override
  public final void onNothingSelected(AdapterView parent)
  {
  }
}
