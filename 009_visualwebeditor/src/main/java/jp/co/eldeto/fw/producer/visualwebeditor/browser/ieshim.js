// Stand-in for the Internet Explorer objects the design page uses (document.selection, TextRange, ControlRange,
// window.execScript, document.script, window.event): emulated over the W3C DOM of SWT's WebKitGTK Browser.
(function() {
if (window.__ole) return;
var O = window.__ole = {o: [], m: new Map(), evs: {}, evn: 0, cur: 0, bm: [], marks: [], undo: null, ctl: null};
var NAMES = {};
('document body documentElement outerHTML innerHTML innerText selection type createRange createTextRange findText pasteHTML '
 + 'boundingLeft boundingTop select duplicate moveToPoint setEndPoint getBookmark moveToBookmark htmlText collapse text item '
 + 'setAttribute removeAttribute keyCode ctrlKey shiftKey returnValue srcElement execCommand focus script window event '
 + 'designMode charset all').split(' ').forEach(function(n) { NAMES[n.toLowerCase()] = n; });

// IE member names are case-insensitive.
O.name = function(o, n) {
  if (o === null || o === undefined) return null;
  if (n in o) return n;
  var c = NAMES[n.toLowerCase()];
  return (c && c in o) ? c : null;
};
O.id = function(v) {
  var i = O.m.get(v);
  if (i === undefined) { i = O.o.length; O.o.push(v); O.m.set(v, i); }
  return i;
};
// Primitives go to Java as they are, objects as ['@', handle].
O.ret = function(v) {
  if (v === undefined || v === null) return null;
  var t = typeof v;
  if (t === 'string' || t === 'number' || t === 'boolean') return v;
  return ['@', O.id(v)];
};
O.has = function(h, n) { return O.name(O.o[h], n) !== null; };
O.get = function(h, n) {
  var o = O.o[h], k = O.name(o, n);
  if (k === null) return null;
  var v = o[k];
  if (typeof v === 'string' && /^(outerHTML|innerHTML|htmlText)$/.test(k)) v = O.unmark(v);
  return O.ret(v);
};
O.set = function(h, n, v) {
  var o = O.o[h], k = O.name(o, n);
  if (o === null || o === undefined) return false;
  o[k === null ? n : k] = v;
  return true;
};
O.call = function(h, n, a) {
  var o = O.o[h], k = O.name(o, n);
  if (k === null) return null;
  if ((k === 'setAttribute' || k === 'removeAttribute') && a.length) a[0] = O.attr(a[0]);
  return O.ret(o[k].apply(o, a));
};

// IE took any attribute name (the cursor marker); the DOM refuses some: they are kept under a stand-in name.
O.attr = function(n) {
  n = String(n);
  if (/^[A-Za-z_][\w.:-]*$/.test(n)) return n;
  var i = O.marks.indexOf(n);
  if (i < 0) { i = O.marks.length; O.marks.push(n); }
  return 'data-ole-mark' + i;
};
O.unmark = function(s) {
  return s.replace(/data-ole-mark(\d+)=""/g, function(m, i) { return O.marks[+i]; });
};

// Event handlers set as IDispatch properties (document.onkeyup = ...): the event is copied and handed to Java.
O.on = function(h, n, addr) {
  O.o[h][n] = function(e) { O.fire(addr, e); };
  return true;
};
O.fire = function(addr, e) {
  var s = {type: e.type, keyCode: e.keyCode || 0, ctrlKey: !!e.ctrlKey, shiftKey: !!e.shiftKey, altKey: !!e.altKey,
           srcElement: e.target, returnValue: true};
  // IE's handler cancelled these shortcuts with window.event.returnValue; here the handler runs later, in Java.
  if (e.type === 'keydown' && e.ctrlKey && 'ZYUBIKS'.indexOf(String.fromCharCode(e.keyCode)) >= 0) e.preventDefault();
  var id = ++O.evn;
  O.evs[id] = s;
  delete O.evs[id - 50];
  __oleEvent(addr, id);
};
O.win = {execScript: function(s) { return (0, eval)(s); }};
Object.defineProperty(O.win, 'window', {get: function() { return O.win; }});
Object.defineProperty(O.win, 'event', {get: function() { return O.evs[O.cur] || window.event; }});
Object.defineProperty(document, 'script', {get: function() { return O.win; }, configurable: true});
window.execScript = O.win.execScript;
O.o.push({document: document});

// IE control selection: a click on an image or form control selects the element itself.
O.isControl = function(t) {
  return t && t.nodeType === 1 && t !== document.body && /^(IMG|INPUT|SELECT|TEXTAREA|BUTTON|HR)$|:/.test(t.tagName);
};
document.addEventListener('mousedown', function(e) { O.ctl = O.isControl(e.target) ? e.target : null; }, true);
document.addEventListener('mouseup', function(e) {
  if (!O.ctl || !O.ctl.contains(e.target)) return;
  var r = document.createRange();
  r.selectNode(O.ctl);
  var s = getSelection();
  s.removeAllRanges();
  s.addRange(r);
}, true);
O.selectedControl = function() {
  var s = getSelection();
  if (!O.ctl || !s.rangeCount) return null;
  var r = s.getRangeAt(0), p = O.ctl.parentNode;
  if (!p) return null;
  var i = Array.prototype.indexOf.call(p.childNodes, O.ctl);
  return (r.startContainer === p && r.startOffset === i && r.endContainer === p && r.endOffset === i + 1) ? O.ctl : null;
};

// Script edits of the page keep the user's selection, as they did in IE.
O.keep = function(edit) {
  var s = getSelection(), k = s.rangeCount ? s.getRangeAt(0).cloneRange() : null;
  edit();
  if (k) { s.removeAllRanges(); s.addRange(k); }
};
O.same = function(a, b) {
  return a.compareBoundaryPoints(Range.START_TO_START, b) === 0 && a.compareBoundaryPoints(Range.END_TO_END, b) === 0;
};
function TR(r) { this.r = r; }
O.TR = TR;
TR.prototype = {
  get text() { return this.r.toString(); },
  set text(v) {
    var r = this.r;
    O.keep(function() {
      r.deleteContents();
      v = String(v);
      if (!v) return;
      var t = document.createTextNode(v);
      r.insertNode(t);
      r.setStartAfter(t);
      r.collapse(true);
      O.undo = function() { O.keep(function() { t.remove(); }); };
    });
  },
  get htmlText() {
    var d = document.createElement('div');
    d.appendChild(this.r.cloneContents());
    return O.unmark(d.innerHTML);
  },
  // Like IE, leading white space of the fragment is dropped.
  pasteHTML: function(h) {
    var r = this.r, s = getSelection(), own = s.rangeCount && O.same(s.getRangeAt(0), r);
    O.keep(function() {
      r.deleteContents();
      // The HTML parser would nest what follows a self-closing custom tag into it.
      h = String(h).replace(/^\s+/, '').replace(/<([A-Za-z][\w.-]*:[\w.-]+)((?:[^>"']|"[^"]*"|'[^']*')*?)\/>/g, '<$1$2></$1>');
      if (!h) return;
      var f = r.createContextualFragment(h), last = f.lastChild;
      r.insertNode(f);
      if (last) { r.setStartAfter(last); r.collapse(true); }
    });
    // Pasted over the selection, the caret follows the pasted content.
    if (own) { s.removeAllRanges(); s.addRange(r.cloneRange()); }
  },
  findText: function(s) {
    s = String(s);
    var r = this.r, q = document.createRange();
    q.setStart(r.startContainer, r.startOffset);
    if (r.collapsed) q.setEnd(document.body, document.body.childNodes.length); else q.setEnd(r.endContainer, r.endOffset);
    var w = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT), n;
    while ((n = w.nextNode())) {
      if (!q.intersectsNode(n)) continue;
      var from = n === q.startContainer ? q.startOffset : 0, to = n === q.endContainer ? q.endOffset : n.length;
      var i = n.data.substring(0, to).indexOf(s, from);
      if (i >= 0) { r.setStart(n, i); r.setEnd(n, i + s.length); return true; }
    }
    return false;
  },
  select: function() {
    var s = getSelection();
    s.removeAllRanges();
    s.addRange(this.r.cloneRange());
  },
  duplicate: function() { return new TR(this.r.cloneRange()); },
  collapse: function(a) { this.r.collapse(!(a === false || String(a).toLowerCase() === 'false')); },
  get boundingLeft() { return Math.round(O.rect(this.r).left); },
  get boundingTop() { return Math.round(O.rect(this.r).top); },
  moveToPoint: function(x, y) {
    var c = document.caretRangeFromPoint(x, y);
    if (c) { this.r.setStart(c.startContainer, c.startOffset); this.r.collapse(true); }
  },
  setEndPoint: function(how, other) {
    how = String(how).toLowerCase();
    var x = other.r, end = /end$/.test(how);
    var c = end ? x.endContainer : x.startContainer, off = end ? x.endOffset : x.startOffset;
    if (how.indexOf('start') === 0) this.r.setStart(c, off); else this.r.setEnd(c, off);
  },
  getBookmark: function() { O.bm.push(this.r.cloneRange()); return 'bm' + (O.bm.length - 1); },
  moveToBookmark: function(b) {
    var x = O.bm[parseInt(String(b).substring(2), 10)];
    if (!x) return false;
    this.r.setStart(x.startContainer, x.startOffset);
    this.r.setEnd(x.endContainer, x.endOffset);
    return true;
  }
};
O.rect = function(r) {
  var b = r.getBoundingClientRect();
  if (b.left || b.top || b.width) return b;
  // The measuring span goes in through a copy: inserted through the range itself, it would widen the range.
  var sp = document.createElement('span');
  r.cloneRange().insertNode(sp);
  b = sp.getBoundingClientRect();
  sp.remove();
  return b;
};
function CR(el) { this.el = el; this.length = 1; }
CR.prototype.item = function() { return this.el; };

var selection = {
  get type() {
    var s = getSelection();
    if (O.selectedControl()) return 'Control';
    // A caret in the page counts as a (collapsed) text selection.
    return s.rangeCount && document.body && document.body.contains(s.getRangeAt(0).startContainer) ? 'Text' : 'None';
  },
  createRange: function() {
    var c = O.selectedControl(), s = getSelection(), r;
    if (c) return new CR(c);
    if (s.rangeCount) r = s.getRangeAt(0).cloneRange();
    else { r = document.createRange(); r.setStart(document.body, 0); r.collapse(true); }
    return new TR(r);
  }
};
Object.defineProperty(document, 'selection', {get: function() { return selection; }, configurable: true});
HTMLElement.prototype.createTextRange = function() {
  var r = document.createRange();
  r.selectNodeContents(this);
  return new TR(r);
};

// execCommand as IE ran it: Undo of the last marker text, and Cut/Copy/Paste through the system clipboard (Java).
var exec = document.execCommand.bind(document);
document.execCommand = function(c, ui, v) {
  var l = String(c).toLowerCase(), s = getSelection();
  if (l === 'undo' && O.undo) { var f = O.undo; O.undo = null; f(); return true; }
  if (l === 'copy' || l === 'cut') {
    if (!s.rangeCount || s.isCollapsed) return false;
    var r = s.getRangeAt(0), d = document.createElement('div');
    d.appendChild(r.cloneContents());
    __oleClip('copy', d.innerHTML, r.toString());
    if (l === 'cut') {
      var target = r.commonAncestorContainer;
      r.deleteContents();
      (target.nodeType === 1 ? target : target.parentNode).dispatchEvent(new Event('cut', {bubbles: true}));
    }
    return true;
  }
  if (l === 'paste') {
    var h = __oleClip('paste', '', '');
    if (h === null || h === undefined) return false;
    selection.createRange().pasteHTML(h);
    return true;
  }
  return exec(c, false, v);
};

// Glyphs: empty custom (prefix:name) elements show their tag name in a box.
O.glyphs = function(on) {
  var names = {}, css = '';
  if (on) {
    Array.prototype.forEach.call(document.body ? document.body.getElementsByTagName('*') : [], function(e) {
      if (e.tagName.indexOf(':') > 0) names[e.tagName.toLowerCase()] = true;
    });
    Object.keys(names).forEach(function(n) {
      var sel = n.replace(/:/g, '\\:');
      css += sel + '{display:inline-block;border:1px dotted #7f7fbf;min-width:8px;min-height:8px}'
        + sel + ':empty::before{content:"<' + n + '>";font:9px sans-serif;color:#5f5f9f}';
    });
  }
  var sheet = O.sheet || (O.sheet = new CSSStyleSheet());
  sheet.replaceSync(css);
  if (document.adoptedStyleSheets.indexOf(sheet) < 0) document.adoptedStyleSheets = document.adoptedStyleSheets.concat([sheet]);
};
})();
