/*
 * Mirrors a flow model tree (root_model) into a companion tree (root_comp). initializer indexes
 * the existing companion children by key. synchronizer walks the model children and, for each key,
 * reuses the indexed companion or creates and adds a new one, copies layout attributes, then
 * reconciles the wires between the companions. finalizer removes every companion still left in the
 * index maps and updates the ones in use. synchronizer drains the index maps, so the calls only
 * give the right result in the order initializer, synchronizer, finalizer.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.core.util.MultiMap;
import jp.co.eldeto.fw.producer.framework.ModelSynchronizer;

public class FlowSynchronizer extends ModelSynchronizer{

	/**
	 * Index of existing companions filled by initializer; synchronizer removes each entry that
	 * still has a model counterpart, so whatever remains here, in forwardMap, flowPageMap and
	 * windowMap is deleted by finalizer.
	 */
	private HashMap startPointMap = new HashMap();
	/**
	 * Keyed by a two-string array: {"", startPoint} for a forward from a start point, otherwise
	 * {page, action}.
	 */
	private MultiMap forwardMap = new MultiMap(2);
	private HashMap flowPageMap = new HashMap();
	private HashMap windowMap = new HashMap();
	private StartWindowCompModel startWindowComp = null;
	
	/**
	 * Companions matched or created during synchronization; wire ends are resolved through these
	 * maps and updateComp updates their contents.
	 */
	private HashMap startPointUseMap = new HashMap();
	private List forwardUseList = new ArrayList();
	private HashMap flowPageUseMap = new HashMap();
	private List windowUseList = new ArrayList();
	/**
	 * True only when the model has a start window ref; otherwise finalizer removes
	 * startWindowComp.
	 */
	private boolean startWindowUse = false;
	
	/**
	 * The model is adjusted by FlowModelAjuster before any synchronization, and only when a model
	 * is given; root_comp may still be null here.
	 */
	public FlowSynchronizer(TreeModel root_model, TreeModel root_comp) {
		super(root_model, root_comp);
		FlowModelAjuster converter = new FlowModelAjuster();
		if(root_model != null){
			converter.ajust((FlowModel)root_model);
		}
	}

	protected boolean initializer() {
		// With no companion root nothing is indexed and every index map stays empty.
		if(root_comp == null){
			return true;
		}

		//get イテレータ
		Iterator ite = root_comp.getChildIterator();
		while(ite.hasNext()){
			Object obj = ite.next();
			if(obj instanceof StartPointCompModel){
				// For a duplicate start point, page or window ref name, the later child replaces
				// the earlier one in its HashMap.
				startPointMap.put(((StartPointCompModel)obj).getStartPoint(),obj);
			} else if (obj instanceof ForwardMappingModel){
				ForwardMappingModel comp = (ForwardMappingModel)obj;
				// A forward with a start point is keyed by it alone, e.g. start point "login"
				// gives {"", "login"}. Otherwise page and action must both be non-empty, e.g.
				// {"top", "search"}, and a forward with neither is not indexed at all.
				if(comp.getStartPoint().length() != 0){
					forwardMap.put(new String[]{"",comp.getStartPoint()}, comp);
				} else {
					if(comp.getPage().length() != 0 && comp.getAction().length() !=0){
						forwardMap.put(new String[]{comp.getPage(), comp.getAction()}, comp);
					}
				}
			} else if (obj instanceof FlowPageMappingModel){
				flowPageMap.put(((FlowPageMappingModel)obj).getPage(),obj);
			} else if (obj instanceof WindowMappingModel){
				windowMap.put(((WindowMappingModel)obj).getWindowRefName(), obj);
			} else if (obj instanceof StartWindowCompModel){
				startWindowComp = (StartWindowCompModel)obj;
			}
		}
		
		// Reset on each initialization; synchronizer sets it again only when the model has a start
		// window ref.
		startWindowUse = false;
		
		return true;
	}

	protected boolean synchronizer(boolean isDone) {
		// With no model, no companion is touched; past this point root_comp is used directly and
		// must be non-null.
		if(root_model == null){
			return false;
		}
		
		root_comp.setReportEnabled(false);

		//スタートウィンドウ生成
		StartWindowRefModel startWindowRef = ((FlowModel)root_model).getStartWindowRefModel();
		if(startWindowRef != null){
			// The start window companion is created once and then reused; its window ref, size and
			// location are refreshed on every pass.
			if (startWindowComp == null){
				startWindowComp = new StartWindowCompModel();
				startWindowComp.setName(startWindowRef.getName());
				startWindowComp.setDescription(startWindowRef.getDescription());
				root_comp.addChild(startWindowComp);
			}
			startWindowComp.setWindowRef(startWindowRef.getWindowRef());
			startWindowComp.setSize(startWindowRef.getSize());
			startWindowComp.setLocation(startWindowRef.getLocation());
			root_comp.setReportEnabled(true);
			startWindowUse = true;
		}
		
		//同期
		Iterator ite = root_model.getChildIterator();
		while(ite.hasNext()){
			Object obj = ite.next();
			if(obj instanceof StartPointModel){
				root_comp.setReportEnabled(false);
				
				//開始点同期
				StartPointModel model  = (StartPointModel)obj;
				
				String key = model.getStartPoint();
				// remove takes the companion out of the index so finalizer keeps it. A new
				// companion gets name, start point and description only when created, while
				// location is copied on every pass.
				StartPointCompModel comp = (StartPointCompModel)startPointMap.remove(key);
				if(comp == null){
					//生成
					comp = new StartPointCompModel();
					comp.setName(model.getName());
					comp.setStartPoint(key);
					comp.setDescription(model.getDescription());
					root_comp.addChild(comp);
				}
				//属性同期
				comp.setLocation(model.getLocation());
				//使用リスト追加
				startPointUseMap.put(key, comp);

				root_comp.setReportEnabled(true);
			} else if(obj instanceof FlowPageModel){
				//画面同期
				FlowPageModel model = (FlowPageModel)obj;
				
				String key = model.getPage();
				// Description is set only on creation; window ref name, shape type, size and
				// location are refreshed on every pass.
				FlowPageMappingModel comp = (FlowPageMappingModel)flowPageMap.remove(key);
				if(comp == null){
					//生成
					comp = new FlowPageMappingModel();
					comp.setPage(key);
					comp.setDescription(model.getDescription());
					comp.setWindowRefName(model.getWindowRefName());
					comp.setShapeType(model.getShapeType());
					root_comp.addChild(comp);
				}
				//属性同期
				root_comp.setReportEnabled(false);
				comp.setWindowRefName(model.getWindowRefName());
				comp.setShapeType(model.getShapeType());
				comp.setSize(model.getSize());
				comp.setLocation(model.getLocation());
				root_comp.setReportEnabled(true);
				//使用リスト追加
				flowPageUseMap.put(key, comp);
			} else if(obj instanceof ForwardModel){
				//遷移同期
				ForwardModel model = (ForwardModel)obj;
				
				ForwardMappingModel comp = null;
				String key1 = model.getStartPoint();
				String key2 = model.getPage();
				String key3 = model.getAction();
				
				// The lookup uses the same keys as initializer. A forward with no start point and
				// an empty page or action is skipped, so it gets no companion and no wires.
				if(key1.length() != 0){
					String[] keys = new String[]{"",key1};
					comp  = (ForwardMappingModel)forwardMap.remove(keys);
				} else if(key2.length() == 0 || key3.length() == 0){
					continue;
				} else {
					String[] keys = new String[]{key2,key3};
					comp  = (ForwardMappingModel)forwardMap.remove(keys);
				}
				
				if(comp == null){
					//生成
					comp = new ForwardMappingModel();
					comp.setStartPoint(key1);
					comp.setPage(key2);
					comp.setAction(key3);
					comp.setWindowRefName(model.getWindowRefName());
					root_comp.addChild(comp);
				}
				root_comp.setReportEnabled(false);
				//属性同期
				comp.setWindowRefName(model.getWindowRefName());
				comp.setLocation(model.getLocation());
				root_comp.setReportEnabled(true);
				//使用リスト
				forwardUseList.add(new PairModel(model,comp));

			} else if(obj instanceof PopupWindowModel){
				PopupWindowModel model = (PopupWindowModel)obj;
				// A popup that the start window ref maps is skipped, so it gets no
				// WindowMappingModel, and an indexed one for it is left for finalizer to remove.
				if(startWindowRef !=null && startWindowRef.isMappingWindowRef(model)){
					continue;
				}
				//ウィンドウ同期
				String key = model.getWindowRef();
				//Map取り出し
				WindowMappingModel comp = (WindowMappingModel)windowMap.remove(key);
				
				if(comp == null){
					//生成
					comp = new WindowMappingModel();
					comp.setWindowRefName(model.getWindowRef());
					root_comp.addChild(comp);
				}
				// The shape type is set on every pass, so a reused window mapping takes the kind
				// of its current model.
				comp.setShapeType("popup");
				//属性同期
				root_comp.setReportEnabled(false);
				comp.setLocation(model.getLocation());
				comp.setSize(model.getSize());
				root_comp.setReportEnabled(true);
				//使用リスト追加
				windowUseList.add(comp);
			} else if(obj instanceof FrameModel){
				//フレーム同期
				FrameModel model = (FrameModel)obj;
				
				String key = model.getWindowRef();
				//Map取り出し
				WindowMappingModel comp = (WindowMappingModel)windowMap.remove(key);
				
				if(comp == null){
					//生成
					comp = new WindowMappingModel();
					comp.setWindowRefName(model.getWindowRef());
					comp.setParentPage(model.getParentFrameset());
					root_comp.addChild(comp);
				}
				// The parent page is copied again on every pass, so a reused mapping follows a
				// changed parent frameset.
				comp.setShapeType("frame");
				//属性同期
				root_comp.setReportEnabled(false);
				comp.setParentPage(model.getParentFrameset());
				comp.setLocation(model.getLocation());
				comp.setSize(model.getSize());
				root_comp.setReportEnabled(true);
				//使用リスト追加
				windowUseList.add(comp);
			}
		}

		// Wires are reconciled only after all nodes are done, so startPointUseMap and
		// flowPageUseMap are complete when wire ends are resolved.
		root_comp.setReportEnabled(false);
		
		//各コネクション同期
		ite = forwardUseList.iterator();
		while(ite.hasNext()){

			PairModel pair = (PairModel)ite.next();
			ForwardModel model = (ForwardModel)pair.getModel();
			ForwardMappingModel comp  = (ForwardMappingModel)pair.getComp();

			{//1.終了点ー＞画面のコネクション
				// Only the first target connection of the forward model is mirrored, and one is
				// assumed to exist; the companion reuses its own first target wire or gets a new
				// ActionMappingWire.
				Wire wire_model = (Wire)model.getTargetConnections().get(0);
				Wire wire_comp ;
				if(comp.getTargetConnections().isEmpty()){
					wire_comp = new ActionMappingWire();
					wire_comp.setTarget(comp);
					wire_comp.setTargetTerminal(wire_model.getTargetTerminal());
					wire_comp.attachTarget();
					wire_comp.setSourceTerminal(wire_model.getSourceTerminal());
				}else{
					wire_comp = (Wire)comp.getTargetConnections().get(0);
				}
				//同期
				if(!wire_model.getTargetTerminal().equals(wire_comp.getTargetTerminal())){
					wire_comp.detachTarget();
					wire_comp.setTargetTerminal(wire_model.getTargetTerminal());
					wire_comp.attachTarget();
				}
				String key1 = comp.getStartPoint();
				String key2 = comp.getPage();
				String key3 = comp.getAction();
				ShapeModel new_source = null;
				// The source is the start point companion when the forward has a start point,
				// otherwise the page companion for its page; with neither key new_source stays
				// null.
				if(key1.length() != 0){
					new_source = (ShapeModel)startPointUseMap.get(key1);
				} else if(key2.length() != 0 && key3.length() != 0){
					new_source = (ShapeModel)flowPageUseMap.get(key2);
				}
				// Sources are compared by identity, and the old source is detached only when one
				// exists.
				if(new_source != wire_comp.getSource()){
					if(wire_comp.getSource() != null){
						wire_comp.detachSource();
					}
					wire_comp.setSource(new_source);
					wire_comp.attachSource();
				}
				//_/_/出発点ノード同期
				if(!wire_model.getSourceTerminal().equals(wire_comp.getSourceTerminal())){
					wire_comp.detachSource();
					wire_comp.setSourceTerminal(wire_model.getSourceTerminal());
					wire_comp.attachSource();
				}
				wire_comp.setBendpoints(wire_model.getBendpoints());
			
				//2.エラー遷移を取得
				//ー＞エラーインタフェース同期
				Map errMappingWires = TreeModel.getPropertyMap(wire_comp.getSourceConnections(), "id",false);
				Iterator errIte =  wire_model.getSourceConnections().iterator();
				while(errIte.hasNext()){
					Wire wire = (Wire)errIte.next();
					Wire mapping_wire = null;
					String page = "";
					// Each error kind has its own mapping wire class. The model wire's target must
					// be a FlowPageModel, whose page name selects the target companion; any other
					// source connection is ignored.
					if(wire instanceof AppErrorWire){
						mapping_wire = (Wire)errMappingWires.remove(AppErrorMappingWire.ID);
						page = ((FlowPageModel)wire.getTarget()).getPage(); 
						if(mapping_wire == null){
							//作成
							mapping_wire = new AppErrorMappingWire();
							mapping_wire.setSource(wire_comp);
							mapping_wire.setSourceTerminal(wire.getSourceTerminal());
							mapping_wire.attachSource();
							mapping_wire.setTargetTerminal(wire.getTargetTerminal());
						}
					} else  if(wire instanceof SysErrorWire){
						mapping_wire = (Wire)errMappingWires.remove(SysErrorMappingWire.ID);
						page = ((FlowPageModel)wire.getTarget()).getPage(); 
						if(mapping_wire == null){
							//作成
							mapping_wire = new SysErrorMappingWire();
							mapping_wire.setSource(wire_comp);
							mapping_wire.setSourceTerminal(wire.getSourceTerminal());
							mapping_wire.attachSource();
							mapping_wire.setTargetTerminal(wire.getTargetTerminal());
						}
					} else  if(wire instanceof ValErrorWire){
						mapping_wire = (Wire)errMappingWires.remove(ValErrorMappingWire.ID);
						page = ((FlowPageModel)wire.getTarget()).getPage(); 
						if(mapping_wire == null){
							//作成
							mapping_wire = new ValErrorMappingWire();
							mapping_wire.setSource(wire_comp);
							mapping_wire.setSourceTerminal(wire.getSourceTerminal());
							mapping_wire.attachSource();
							mapping_wire.setTargetTerminal(wire.getTargetTerminal());
						}
					}else{
						continue;
					}
					//_/_/出発点
					if(!wire.getSourceTerminal().equals(mapping_wire.getSourceTerminal())){
						mapping_wire.detachSource();
						mapping_wire.setSourceTerminal(wire.getSourceTerminal());
						mapping_wire.attachSource();
					}
					//_/_/到着点
					FlowPageMappingModel new_target = (FlowPageMappingModel)flowPageUseMap.get(page);
					if(new_target != mapping_wire.getTarget()){
						if(mapping_wire.getTarget() != null){
							mapping_wire.detachTarget();
						}
						mapping_wire.setTarget(new_target);
						mapping_wire.attachTarget();
					}
					//_/_/到着点ノード同期
					if(!wire.getTargetTerminal().equals(mapping_wire.getTargetTerminal())){
						mapping_wire.detachTarget();
						mapping_wire.setTargetTerminal(wire.getTargetTerminal());
						mapping_wire.attachTarget();
					}
					mapping_wire.setBendpoints(wire.getBendpoints());
				}
				
				//3.flowPage参照を取得
				//ーＲＥＦインタフェース同期
				Map connections = TreeModel.getPropertyMap(comp.getSourceConnections(),"forward-ref-name",true);
				Iterator refIte =  model.getSourceConnections().iterator();
				while(refIte.hasNext()){
					Wire wire = (Wire)refIte.next();
					Wire mapping_wire = null;
					String page = "";
					if(wire instanceof ForwardRefModel){
						mapping_wire = (Wire)connections.remove(((ForwardRefModel)wire).getRef());
						page = ((ForwardRefModel)wire).getPage();
						if(mapping_wire == null){
							//作成
							mapping_wire = new ForwardRefMappingWire();
							// Reporting is switched on only around setRef on a new ref wire.
							root_comp.setReportEnabled(true);
							((ForwardRefMappingWire)mapping_wire).setRef(((ForwardRefModel)wire).getRef());
							root_comp.setReportEnabled(false);
							mapping_wire.setSource(comp);
							mapping_wire.setSourceTerminal(wire.getSourceTerminal());
							mapping_wire.attachSource();
							mapping_wire.setTargetTerminal(wire.getTargetTerminal());
						}
						//_/_/出発点
						if(!wire.getSourceTerminal().equals(mapping_wire.getSourceTerminal())){
							mapping_wire.detachSource();
							mapping_wire.setSourceTerminal(wire.getSourceTerminal());
							mapping_wire.attachSource();
						}
						//_/_/到着点
						FlowPageMappingModel new_target = (FlowPageMappingModel)flowPageUseMap.get(page);
						if(new_target != mapping_wire.getTarget()){
							if(mapping_wire.getTarget() != null){
								mapping_wire.detachTarget();
							}
							mapping_wire.setTarget(new_target);
							mapping_wire.attachTarget();
						}
						//_/_/到着点ノード同期
						if(!wire.getTargetTerminal().equals(mapping_wire.getTargetTerminal())){
							mapping_wire.detachTarget();
							mapping_wire.setTargetTerminal(wire.getTargetTerminal());
							mapping_wire.attachTarget();
						}
						mapping_wire.setBendpoints(wire.getBendpoints());
						//使用可能なら
						if(wire instanceof ForwardRefModel){
							// On both sides, only the first source connection of a ref wire is
							// treated as its view error wire.
							Wire viewErrMappingWire = mapping_wire.getSourceConnections().isEmpty() ? null :(Wire)mapping_wire.getSourceConnections().get(0); 
							if(!wire.getSourceConnections().isEmpty()){
								Wire viewErrWire = null;
								//ViewErrorWire
								viewErrWire = (Wire)wire.getSourceConnections().get(0);
								if(viewErrMappingWire==null){
									//ー＞作成＆コネクション
									viewErrMappingWire = new ViewErrorMappingWire();
									viewErrMappingWire.setSource(mapping_wire);
									viewErrMappingWire.setSourceTerminal(viewErrWire.getSourceTerminal());
									viewErrMappingWire.attachSource();
									viewErrMappingWire.setTargetTerminal(viewErrWire.getTargetTerminal());
								}
								//_/_/出発点
								if(!viewErrWire.getSourceTerminal().equals(viewErrMappingWire.getSourceTerminal())){
									viewErrMappingWire.detachSource();
									viewErrMappingWire.setSourceTerminal(viewErrWire.getSourceTerminal());
									viewErrMappingWire.attachSource();
								}
								//_/_/到着点
								FlowPageMappingModel err_target = (FlowPageMappingModel)flowPageUseMap.get(((FlowPageModel)viewErrWire.getTarget()).getPage());
								if(err_target != viewErrMappingWire.getTarget()){
									if( viewErrMappingWire.getTarget() != null){
										viewErrMappingWire.detachTarget();
									}
									viewErrMappingWire.setTarget(err_target);
									viewErrMappingWire.attachTarget();
								}
								//_/_/到着点ノード同期
								if(!viewErrWire.getTargetTerminal().equals(viewErrMappingWire.getTargetTerminal())){
									viewErrMappingWire.detachTarget();
									viewErrMappingWire.setTargetTerminal(viewErrWire.getTargetTerminal());
									viewErrMappingWire.attachTarget();
								}

								viewErrMappingWire.setBendpoints(viewErrWire.getBendpoints());
								//次に備える
								viewErrMappingWire = null;
							}
							//ー＞削除
							if(viewErrMappingWire != null){
								viewErrMappingWire.detach();
							}
						}
					}
				}
			

				// Reporting is on while the leftovers of both maps are detached, then off again
				// for the next forward.
				root_comp.setReportEnabled(true);
				//4.エラーとRefの処理で残ったものを削除
				Iterator connIte = connections.values().iterator();
				while(connIte.hasNext()){
					((ForwardRefMappingWire)connIte.next()).detach();
				}
				Iterator errWireIte = errMappingWires.values().iterator();
				while(errWireIte.hasNext()){
					((Wire)errWireIte.next()).detach();
				}

				root_comp.setReportEnabled(false);
			}
		}
		
		root_comp.setReportEnabled(true);
		
		return false;
	}

	/**
	 * Any companion that synchronizer did not take out of an index map has no model counterpart
	 * and is deleted here.
	 */
	protected boolean finalizer(boolean isDone) {
		List removes = new ArrayList();
		
		root_comp.setReportEnabled(false);
		
		//開始点削除
		removes.clear();
		// Start points, forwards and pages are disconnected on both sides before removal, while
		// window mappings are only removed.
		removes.addAll(startPointMap.values());
		Iterator ite = removes.iterator();
		while(ite.hasNext()){
			ShapeModel model = (ShapeModel)ite.next();
			model.disconnectInputs();
			model.disconnectOutputs();
			model.remove();
		}
		root_comp.setReportEnabled(true);
		
		//遷移削除
		removes.clear();
		removes.addAll(forwardMap.values());
		ite = removes.iterator();
		while(ite.hasNext()){
			ShapeModel model  = (ShapeModel)ite.next();
			model.disconnectInputs();
			model.disconnectOutputs();
			model.remove();
		}
		//画面削除
		removes.clear();
		removes.addAll(flowPageMap.values());
		ite = removes.iterator();
		while(ite.hasNext()){
			ShapeModel model  = (ShapeModel)ite.next();
			model.disconnectInputs();
			model.disconnectOutputs();
			model.remove();
		}
		//窓削除
		removes.clear();
		removes.addAll(windowMap.values());
		ite = removes.iterator();
		while(ite.hasNext()){
			ShapeModel model  = (ShapeModel)ite.next();
			model.remove();
		}
		
		//開始ウィンドウの削除
		if(!startWindowUse && startWindowComp != null){
			startWindowComp.remove();
		}
		
		// The updates run after all deletions are done.
		updateComp();
		
		return false;
	}
	
	/**
	 * Calls update on every companion in flowPageUseMap and then on every one in windowUseList.
	 */
	private void updateComp(){
		Iterator flowPageMappingIte =flowPageUseMap.values().iterator();
		while(flowPageMappingIte.hasNext()){
			FlowPageMappingModel flowPageMapping =  (FlowPageMappingModel)flowPageMappingIte.next();
			flowPageMapping.update();
		}
		Iterator windowMappingIte = windowUseList.iterator();
		while(windowMappingIte.hasNext()){
			WindowMappingModel windowMappingModel = (WindowMappingModel)windowMappingIte.next();
			windowMappingModel.update();
		}
	}
}
