/*
 * Adds evaluation constants to those of globalValues: node kinds, metric types and kinds, view
 * modes and control exit codes. METRIC_INT and METRIC_FORMULA share the value 1, so each set needs
 * its own context.
 */
package syteRen;

import common.globalValues;

public interface globalValuesAval extends globalValues {

  int INT_NODE_EVAL = 11;
  int INT_SUCCESSORS = 12;
  int INT_EVALUATIONS = 13;

  String str_kind_eval = "evaluation";

  int METRIC_INT = 1;
  int METRIC_REAL = 2;
  int METRIC_STRING = 3;

  int METRIC_FORMULA = 1;
  int METRIC_QUALITATIVE = 2;
  int METRIC_SIMPLE = 3;

  int view = 1;
  int evaluate = 2;

  int CONTROL_EXIT_OK = 0;
  int CONTROL_EXIT_CANCEL = -1;
  int CONTROL_EXIT_NEXT = -2;
  int CONTROL_EXIT_PREVIOUS = -3;

}
