/*
 * Maps an edit row to and from an XmlNode. Each P_ID_ key gets one child element, plus an
 * or-condition element that holds one or child per OR condition. read gives every field a default
 * when data is missing. write emits nothing for a row whose column name is blank.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 *
 * マスタファイル Sql 特定カラム編曲のモデルの Stream 実装クラス
 *
 */
public class EditTableRowModelXmlStream extends EditTableRowModelXmlConfStream {
			/**
			 * This wrapper tag has the same text as EditTableRowModel.P_ID_OR_CONDITION.
			 */
			private static final String OR_NODE_TAG = "or-condition";
			private static final String OR_TAG = "or";

			public EditTableRowModelXmlStream(){}

			public void read() {
						super.read();
						this.model.setColumnName(this.root.getString(this.model.P_ID_COLUMN_NAME,""));
						this.model.setAliasName(this.root.getString(this.model.P_ID_ALIAS_NAME,""));
						this.model.setBelongTable(this.root.getString(this.model.P_ID_BELONG_TABLE,""));
						// Boolean.valueOf gives true only for "true" in any letter case, so a
						// missing or different value gives false.
						this.model.setOutput(Boolean.valueOf(this.root.getString(this.model.P_ID_OUTPUT,"")).booleanValue());
						// 0 is the default given here, meaning no sort direction and no sort
						// priority.
						this.model.setSortType(new Integer(this.root.getInteger(this.model.P_ID_SORT_TYPE,0)));
						this.model.setOrder(new Integer(this.root.getInteger(this.model.P_ID_ORDER,0)));
						this.model.setFunctionName(this.root.getString(this.model.P_ID_FUNCTION,""));
						this.model.setGroupBy(Boolean.valueOf(this.root.getString(this.model.P_ID_BROUPBY,"")).booleanValue());
						this.model.setWhereCondition(this.root.getString(this.model.P_ID_WHERE_CONDITION,""));
						this.model.setValue(this.root.getString(this.model.P_ID_VALUE,""));

						List orList = new ArrayList();
						// Only the first or-condition element is read. With none present, the row
						// ends up with an empty OR list rather than the single empty entry the
						// constructor creates.
						XmlNode[] nodes = this.root.select(OR_NODE_TAG);
						if (nodes.length > 0) {
									XmlNode orParentNode = nodes[0];
									nodes = orParentNode.select(OR_TAG);
									for (int n = 0; n < nodes.length; n++) {
												// A null value is stored as an empty string, so each
												// or element keeps its position in the list.
												if(nodes[n].getValue() == null)
															orList.add("");
												else
															orList.add(nodes[n].getValue());
									}
						}
						this.model.setOrCondition(orList);
			}

			public void write() {
						super.write();
						// With a blank column name no element is written at all, so reading that
						// node back gives an all-default row.
						if (!this.model.getColumnName().trim().equals("")) {
									this.root.addNode(this.model.P_ID_COLUMN_NAME).setValue(String.valueOf(this.model.getColumnName()));
									this.root.addNode(this.model.P_ID_ALIAS_NAME).setValue(String.valueOf(this.model.getAliasName()));
									this.root.addNode(this.model.P_ID_BELONG_TABLE).setValue(String.valueOf(this.model.getBelongTable()));
									this.root.addNode(this.model.P_ID_OUTPUT).setValue(String.valueOf(this.model.isOutput()));
									this.root.addNode(this.model.P_ID_SORT_TYPE).setValue(String.valueOf(this.model.getSortType()));
									this.root.addNode(this.model.P_ID_ORDER).setValue(String.valueOf(this.model.getOrder()));
									this.root.addNode(this.model.P_ID_FUNCTION).setValue(String.valueOf(this.model.getFunctionName()));
									this.root.addNode(this.model.P_ID_BROUPBY).setValue(String.valueOf(this.model.getGroupBy()));
									this.root.addNode(this.model.P_ID_WHERE_CONDITION).setValue(String.valueOf(this.model.getWhereCondition()));
									this.root.addNode(this.model.P_ID_VALUE).setValue(String.valueOf(this.model.getValue()));

									List orList = this.model.getOrCondition();

									// An empty list writes no or-condition element and reads back
									// as empty. A list of "" and "A" writes two or children, the
									// first one empty.
									if (orList.size()>0) {
												this.subroot = this.root.addNode(this.OR_NODE_TAG);
												for (int n = 0; n < orList.size(); n++){
															this.subroot.addNode(this.OR_TAG).setValue((String)orList.get(n));
												}
									}
						}
			}
}
