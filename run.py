#!/usr/bin/env python3
"""Builds the plug-ins and runs them in a real Eclipse 4.34 IDE workbench (from Maven Central).

  python3 run.py start [--no-build]                 the workbench, on a fresh workspace
  python3 run.py test  [--no-build] [--only REGEX]  every part's JUnit tests, inside that workbench

Under Xvfb when no DISPLAY is set. The workbench is assembled in target/eclipse (plugins/, configuration/),
the workspace is target/workspace (start) or target/test-workspace (test).
"""
import argparse, glob, io, os, re, shutil, subprocess, sys, time, zipfile

ROOT = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.join(ROOT, 'target')

# plain jars of the platform and the libraries, with the bundle names their users ask for
WRAP = {
    'batik-constants': 'org.apache.batik.constants', 'batik-css': 'org.apache.batik.css', 'batik-i18n': 'org.apache.batik.i18n',
    'batik-shared-resources': 'org.apache.batik.shared.resources', 'batik-util': 'org.apache.batik.util',
    'xml-apis-ext': 'org.w3c.css.sac', 'commonmark': 'org.commonmark', 'commonmark-ext-gfm-tables': 'org.commonmark-gfm-tables',
    'junit': 'org.junit', 'hamcrest-core': 'org.hamcrest.core', 'xercesImpl': 'org.apache.xerces',
    'nekohtml': 'org.cyberneko.html', 'xmlgraphics-commons': 'org.apache.xmlgraphics', 'commons-logging': 'org.apache.commons.logging',
}
VERSIONS = {'batik': '1.17.0', 'xml-apis-ext': '1.3.0'}
SKIP = ('org.eclipse.jdt.launching.macosx', 'animal-sniffer-annotations', 'osgi.annotation', 'postgresql', 'ant')
EARLY = ('org.apache.felix.scr', 'org.eclipse.equinox.event', 'org.eclipse.equinox.common', 'org.eclipse.core.runtime')


def sh(cmd, **kw):
    print('+', ' '.join(cmd), flush=True)
    subprocess.run(cmd, check=True, **kw)


def modules():
    """The module folders the root pom lists (the parts, stubs/, the test runner)."""
    found, todo = [], ['']
    while todo:
        d = todo.pop(0)
        pom = open(os.path.join(ROOT, d, 'pom.xml'), encoding='utf-8').read()
        for m in re.findall(r'<module>([^<]+)</module>', pom):
            p = os.path.normpath(os.path.join(d, m))
            found.append(p)
            todo.append(p)
    return found


def read_manifest(data):
    """Manifest text -> dict of main headers (continuation lines joined)."""
    heads, last = {}, None
    for line in data.replace('\r\n', '\n').split('\n'):
        if not line:
            if heads:
                break
            continue
        if line.startswith(' ') and last:
            heads[last] += line[1:]
        elif ':' in line:
            last, v = line.split(':', 1)
            heads[last] = v.strip()
    return heads


def write_manifest(heads):
    out = ['Manifest-Version: 1.0']
    for k, v in heads.items():
        if k == 'Manifest-Version':
            continue
        line = '%s: %s' % (k, v)
        out.append(line[:70])
        line = line[70:]
        while line:
            out.append(' ' + line[:69])
            line = line[69:]
    return '\n'.join(out) + '\n\n'


def split_header(v):
    parts, cur, quote = [], '', False
    for c in v:
        if c == '"':
            quote = not quote
        if c == ',' and not quote:
            parts.append(cur)
            cur = ''
        else:
            cur += c
    return parts + ([cur] if cur else [])


def rewrite_jar(src, dst, heads):
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w', zipfile.ZIP_DEFLATED) as zout:
        zout.writestr('META-INF/MANIFEST.MF', write_manifest(heads))
        for item in zin.infolist():
            if item.filename.upper() == 'META-INF/MANIFEST.MF' or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA)$', item.filename):
                continue
            zout.writestr(item, zin.read(item.filename))


def packages(jar):
    with zipfile.ZipFile(jar) as z:
        return sorted({os.path.dirname(n).replace('/', '.') for n in z.namelist()
                       if n.endswith('.class') and '/' in n and not n.startswith('META-INF')})


def wrap(jar, name, version, out):
    base = re.sub(r'-\d[\w.\-]*\.jar$', '', os.path.basename(jar))
    ver = re.sub(r'[^0-9.].*$', '', version).strip('.')
    ver = '.'.join((ver.split('.') + ['0', '0'])[:3])
    exports = ','.join('%s;version="%s"' % (p, VERSIONS.get(base, ver)) for p in packages(jar))
    heads = {'Bundle-ManifestVersion': '2', 'Bundle-SymbolicName': name, 'Bundle-Version': ver, 'DynamicImport-Package': '*'}
    if exports:
        heads['Export-Package'] = exports
    if base.startswith('batik-css'):
        heads['Require-Bundle'] = 'org.apache.batik.util,org.apache.batik.i18n,org.apache.batik.shared.resources,org.apache.batik.constants,org.w3c.css.sac'
    rewrite_jar(jar, out, heads)


def ant_bundle(plugins, out):
    """Ant as the org.apache.ant bundle that org.eclipse.ant.core looks for: the jars under lib/."""
    jars = glob.glob(os.path.join(plugins, 'ant-*.jar'))
    exports = sorted({p for j in jars for p in packages(j)})
    heads = {'Bundle-ManifestVersion': '2', 'Bundle-SymbolicName': 'org.apache.ant', 'Bundle-Version': '1.10.15',
             'Bundle-ClassPath': ','.join('lib/' + re.sub(r'-[\d.]+\.jar$', '.jar', os.path.basename(j)) for j in jars),
             'Export-Package': ','.join(exports), 'DynamicImport-Package': '*'}
    with zipfile.ZipFile(out, 'w') as z:
        z.writestr('META-INF/MANIFEST.MF', write_manifest(heads))
        for j in jars:
            z.write(j, 'lib/' + re.sub(r'-[\d.]+\.jar$', '.jar', os.path.basename(j)))


def assemble(dest):
    plugins = os.path.join(dest, 'plugins')
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(plugins)
    os.makedirs(os.path.join(dest, 'drivers'))
    libs = os.path.join(ROOT, 'product', 'target', 'plugins')
    for jar in sorted(glob.glob(os.path.join(libs, '*.jar'))):
        name = os.path.basename(jar)
        base = re.sub(r'-\d[\w.\-]*\.jar$', '', name)
        if base == 'postgresql':
            shutil.copy(jar, os.path.join(dest, 'drivers', 'postgresql.jar'))
        if base.startswith(SKIP):  # Ant goes in as one bundle below
            continue
        with zipfile.ZipFile(jar) as z:
            heads = read_manifest(z.read('META-INF/MANIFEST.MF').decode('utf-8', 'replace')) if 'META-INF/MANIFEST.MF' in z.namelist() else {}
        out = os.path.join(plugins, name)
        if base == 'commons-jxpath':
            # its servlet, jsp and beanutils imports are only for optional features
            heads['Import-Package'] = ','.join(p if 'resolution:=' in p else p + ';resolution:=optional'
                                               for p in split_header(heads['Import-Package']))
            rewrite_jar(jar, out, heads)
        elif base in WRAP or 'Bundle-SymbolicName' not in heads:
            wrap(jar, WRAP.get(base, base), name[len(base) + 1:-4], out)
        else:
            shutil.copy(jar, out)
    ant_bundle(libs, os.path.join(plugins, 'org.apache.ant_1.10.15.jar'))
    ours = []
    for m in modules():
        jars = [j for j in glob.glob(os.path.join(ROOT, m, 'target', '*.jar')) if not j.endswith(('-sources.jar', '-tests.jar'))]
        if not jars:
            continue
        with zipfile.ZipFile(jars[0]) as z:
            heads = read_manifest(z.read('META-INF/MANIFEST.MF').decode('utf-8', 'replace'))
            if 'Bundle-SymbolicName' not in heads:
                continue  # a plain jar that a part carries inside it (007's testcase.jar)
            bsn = heads['Bundle-SymbolicName'].split(';')[0].strip()
            folder = os.path.join(plugins, bsn + '_' + heads.get('Bundle-Version', '1.0.0'))
            z.extractall(folder)  # unpacked: the parts read their own files (templates, conf/) from the bundle folder
        ours.append(bsn)
        tests = os.path.join(ROOT, m, 'target', 'test-classes')
        if os.path.isdir(tests) and any(f.endswith('.class') for _, _, fs in os.walk(tests) for f in fs):
            frag = os.path.join(plugins, bsn + '.tests_1.0.0')
            shutil.copytree(tests, frag)
            os.makedirs(os.path.join(frag, 'META-INF'), exist_ok=True)
            with open(os.path.join(frag, 'META-INF', 'MANIFEST.MF'), 'w') as f:
                f.write(write_manifest({'Bundle-ManifestVersion': '2', 'Bundle-SymbolicName': bsn + '.tests',
                                        'Bundle-Version': '1.0.0', 'Fragment-Host': bsn,
                                        'Require-Bundle': 'org.junit,org.eclipse.debug.core,org.eclipse.debug.ui,org.eclipse.ui,org.eclipse.ui.ide,org.eclipse.core.resources,org.eclipse.core.runtime,org.eclipse.jface,org.eclipse.swt,org.eclipse.ui.workbench'}))
    entries, framework = [], None
    for p in sorted(os.listdir(plugins)):
        path = os.path.join(plugins, p)
        if p.startswith('org.eclipse.osgi-') or p.startswith('org.eclipse.osgi_'):
            framework = p
            continue
        if p.startswith('org.eclipse.equinox.launcher'):
            continue
        mf = os.path.join(path, 'META-INF', 'MANIFEST.MF')
        if os.path.isdir(path):
            heads = read_manifest(open(mf, encoding='utf-8').read())
        else:
            with zipfile.ZipFile(path) as z:
                heads = read_manifest(z.read('META-INF/MANIFEST.MF').decode('utf-8', 'replace'))
        bsn = heads['Bundle-SymbolicName'].split(';')[0].strip()
        if 'Fragment-Host' in heads:
            entries.append('reference:file:%s' % path)
        elif bsn in EARLY:
            entries.append('reference:file:%s@2:start' % path)
        else:
            entries.append('reference:file:%s@4' % path)
    os.makedirs(os.path.join(dest, 'configuration'))
    with open(os.path.join(dest, 'configuration', 'config.ini'), 'w') as f:
        f.write('osgi.framework=file:%s\n' % os.path.join(plugins, framework))
        f.write('osgi.bundles=%s\n' % ','.join(entries))
        f.write('osgi.bundles.defaultStartLevel=4\norg.osgi.framework.bootdelegation=*\n')
        f.write('eclipse.application=org.eclipse.ui.ide.workbench\nosgi.configuration.cascaded=false\n')
    return ours


def display():
    if os.environ.get('DISPLAY'):
        return None
    for n in range(90, 130):
        if not os.path.exists('/tmp/.X11-unix/X%d' % n) and not os.path.exists('/tmp/.X%d-lock' % n):
            xvfb = subprocess.Popen(['Xvfb', ':%d' % n, '-screen', '0', '1600x1200x24', '-nolisten', 'tcp'],
                                    stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
            time.sleep(2)
            if xvfb.poll() is None:
                os.environ['DISPLAY'] = ':%d' % n
                return xvfb
    sys.exit('no free display for Xvfb')


def main():
    ap = argparse.ArgumentParser(description=__doc__, formatter_class=argparse.RawDescriptionHelpFormatter)
    ap.add_argument('command', choices=['start', 'test'])
    ap.add_argument('--no-build', action='store_true', help='use what the last build left in each target/')
    ap.add_argument('--only', help='test: run only test classes whose name matches this regex')
    ap.add_argument('--dir', help='where to assemble the workbench (default target/eclipse, or a fresh folder per test run)')
    a = ap.parse_args()
    if not a.no_build:
        sh(['mvn', '-B', '-q', 'install'], cwd=ROOT)
    dest = a.dir or os.path.join(TARGET, 'eclipse' if a.command == 'start' else 'test-%d' % os.getpid())
    ours = assemble(dest)
    workspace = dest + '-workspace'
    shutil.rmtree(workspace, ignore_errors=True)
    launcher = glob.glob(os.path.join(ROOT, 'product', 'target', 'plugins', 'org.eclipse.equinox.launcher-*.jar'))[0]
    xvfb = display()
    props = ['-Dwebtools.bundles=' + ','.join(ours), '-Dwebtools.drivers=' + os.path.join(dest, 'drivers'),
             '-Dorg.eclipse.swt.browser.DefaultType=webkit']
    if a.command == 'test':
        props += ['-Dwebtools.test=true', '-Dwebtools.test.only=' + (a.only or '')]
    cmd = ['java', '-Xmx2g'] + props + ['-jar', launcher, '-configuration', os.path.join(dest, 'configuration'),
                                       '-data', workspace, '-consoleLog', '-nosplash', '-clean']
    print('+', ' '.join(cmd), flush=True)
    try:
        proc = subprocess.Popen(cmd, cwd=ROOT)
        try:
            rc = proc.wait(timeout=75 * 60 if a.command == 'test' else None)
        except subprocess.TimeoutExpired:
            proc.kill()
            print('the test run took over 75 minutes: stopped')
            rc = 1
    finally:
        if xvfb:
            xvfb.terminate()
        if a.command == 'test' and not a.dir:
            shutil.rmtree(dest, ignore_errors=True)
            shutil.rmtree(workspace, ignore_errors=True)
    sys.exit(rc)


if __name__ == '__main__':
    main()
