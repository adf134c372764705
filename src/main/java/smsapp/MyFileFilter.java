/*
 * Maps a fixed set of integer file-type codes to file name suffixes. As a Swing FileFilter it
 * shows directories plus files that carry the type's suffix, and it supplies a description.
 * checkExtension appends that suffix to a chosen name. All three switches key on the same public
 * constants, and a code with no case in a switch falls through to that switch's default.
 */
package smsapp;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** class MyFileFilter lets JFileChooser dialogs show only files with the suffix
  belonging to the selected file type */
public class MyFileFilter extends FileFilter
{
  /**
   * Holds one of the constants below; it is set once in the constructor.
   */
  private int theFilter;
  public static final int SM_PROJECT_DATA = 0;
  public static final int SM_RESULT_DATA = 1;
  public static final int GA_SETTINGS = 2;
  public static final int SM_EXPORT_RESULTS_TO_XML = 3;
  public static final int SM_EXPORT_CMATRIX_TO_CSV = 4;
  public static final int SM_EXPORT_PLOT_TO_PNG = 5;
  public static final int SM_SET_STYLE_SHEET_XSL = 6;
  public static final int SM_EXPORT_RESULTS_TO_HTML = 7;
  public static final int SM_EXPORT_RESULTS_TO_TXT = 8;

  public MyFileFilter(int theFilter)
  {
    this.theFilter = theFilter;      
  }


  public boolean accept(File f)
  {
    String name = f.getName();

    // Directories always pass so the user can navigate into them.
    if (f.isDirectory()) return true;
    // Matching is case sensitive, so a file ending in ".SMP" is hidden under the project filter.
    // An unknown code lets only directories through.
    switch (theFilter) {
      case SM_PROJECT_DATA:
        if (name.endsWith(".smp")) return true; break;
      case SM_RESULT_DATA:
        if (name.endsWith(".smr")) return true; break;
      case GA_SETTINGS: 
          if (name.endsWith(".gas")) return true; break;
      case SM_EXPORT_RESULTS_TO_XML: 
          if (name.endsWith(".xml")) return true; break;
      case SM_EXPORT_CMATRIX_TO_CSV: 
          if (name.endsWith(".csv")) return true; break;
      case SM_EXPORT_PLOT_TO_PNG: 
          if (name.endsWith(".png")) return true; break;
      case SM_SET_STYLE_SHEET_XSL: 
          if (name.endsWith(".xsl")) return true; break;
      case SM_EXPORT_RESULTS_TO_HTML:
          if (name.endsWith(".html")) return true; break;
      case SM_EXPORT_RESULTS_TO_TXT:
          if (name.endsWith(".txt")) return true; break;
    }
    return false;
  }

  public String getDescription()
  {
    switch (theFilter) {
      case SM_PROJECT_DATA:
        return "scenario management projects";
      case SM_RESULT_DATA:
        return "scenario management results";
      case GA_SETTINGS: 
          return "GA settings";
      case SM_EXPORT_RESULTS_TO_XML: 
          return "XML files";
      case SM_EXPORT_CMATRIX_TO_CSV: 
          return "CSV files";
      case SM_EXPORT_PLOT_TO_PNG:
          return "PNG files";
      case SM_SET_STYLE_SHEET_XSL: 
          return "XSL files";
      case SM_EXPORT_RESULTS_TO_HTML:
          return "HTML files";
      case SM_EXPORT_RESULTS_TO_TXT:
          return "TXT files";
    }
    // Any code without a case gets this generic text.
    return "show files";
  }

  public static
    String checkExtension (String fn, int fileType)
    {
      // Adds the suffix only when the name does not already end with it. For example, "run"
      // becomes "run.smp" and "run.smp" stays as it is. The check is case sensitive, so "run.SMP"
      // becomes "run.SMP.smp". A code with no case returns the name unchanged.
      switch (fileType) {
	  case SM_PROJECT_DATA:
	    if (!fn.endsWith(".smp")) fn += ".smp"; return fn;
	  case SM_RESULT_DATA:
            if (!fn.endsWith(".smr")) fn += ".smr"; return fn;
	  case GA_SETTINGS: 
            if (!fn.endsWith(".gas")) fn += ".gas"; return fn;
	  case SM_EXPORT_RESULTS_TO_XML: 
            if (!fn.endsWith(".xml")) fn += ".xml"; return fn;
	  case SM_EXPORT_CMATRIX_TO_CSV: 
            if (!fn.endsWith(".csv")) fn += ".csv"; return fn;
	  case SM_EXPORT_PLOT_TO_PNG: 
            if (!fn.endsWith(".png")) fn += ".png"; return fn;
          case SM_EXPORT_RESULTS_TO_HTML: 
            if (!fn.endsWith(".html")) fn += ".html"; return fn;
          case SM_EXPORT_RESULTS_TO_TXT:
            if (!fn.endsWith(".txt")) fn += ".txt"; return fn;
      }
      return fn;
    }

  public
    int getTheFilter()
      {
	return this.theFilter;
      }
}
