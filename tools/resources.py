#!/usr/bin/env python3
"""Build step run by Maven (antrun) after the AARs are copied to target/aars: unzips them, makes
their resources linkable by Debian's aapt (API 29), runs aapt to make R and the resource apk that
Robolectric loads, writes one R class per library, and puts the AARs' classes into target/classes."""
import glob, os, re, shutil, subprocess, zipfile

TARGET = 'target'
AARS = os.path.join(TARGET, 'aars')
OUT = os.path.join(TARGET, 'aar')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
CLASSES = os.path.join(TARGET, 'classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
EXTRA_PACKAGES = ['com.lanmelor.exofullscreen']


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def once(block):
        seen = set()

        def keep(m):
            if m.group(1) in seen:
                return ''
            seen.add(m.group(1))
            return m.group(0)
        return re.sub(r'<attr name="([^"]+)"[^>]*/>', keep, block.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', once, text, flags=re.S)


def fix_res(res):
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        folder = os.path.basename(os.path.dirname(path))
        with open(path, encoding='utf-8') as f:
            text = f.read()
        new = fix_values(text) if folder.startswith('values') else text.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)


def symbols(path):
    with open(path) as f:
        for line in f:
            parts = line.split(' ', 3)
            if len(parts) == 4:
                yield parts[1], parts[2], parts[0], parts[3].strip()


def write_r(package, entries):
    types = {}
    for rtype, name, jtype, value in entries:
        types.setdefault(rtype, []).append('    public static %s %s = %s;' % (jtype, name, value))
    body = ''.join('  public static final class %s {\n%s\n  }\n' % (t, '\n'.join(v)) for t, v in types.items())
    folder = os.path.join(GEN, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n%s}\n' % (package, body))


def main():
    shutil.rmtree(OUT, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    libs = []
    for aar in sorted(glob.glob(os.path.join(AARS, '*.aar'))):
        folder = os.path.join(OUT, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        res = os.path.join(folder, 'res')
        if os.path.isdir(res):
            fix_res(res)
        with open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        libs.append((folder, package))
        for jar in [os.path.join(folder, 'classes.jar')] + glob.glob(os.path.join(folder, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for name in z.namelist():
                        if name == 'META-INF/MANIFEST.MF' or re.search(r'META-INF/[^/]+\.(SF|RSA|DSA|EC)$', name):
                            continue
                        z.extract(name, CLASSES)

    res_dirs = [f + '/res' for f, _ in libs if os.path.isdir(f + '/res')]
    res_dirs.sort(key=lambda r: 'material-' not in r)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
           '-S', 'src/main/res']
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['--extra-packages', ':'.join(EXTRA_PACKAGES), '-I', FRAMEWORK, '-J', GEN,
            '-F', os.path.join(TARGET, 'resources.ap_'), '--output-text-symbols', TARGET]
    subprocess.run(cmd, check=True)

    ids = {(t, n): (j, v) for t, n, j, v in symbols(os.path.join(TARGET, 'R.txt'))}
    for folder, package in libs:
        rtxt = os.path.join(folder, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) and package not in EXTRA_PACKAGES:
            write_r(package, [(t, n) + ids[(t, n)] for t, n, _, _ in symbols(rtxt) if (t, n) in ids])

    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=lk.databoxtech.dpeducation\n'
                % (os.path.abspath('src/main/AndroidManifest.xml'), os.path.abspath(os.path.join(TARGET, 'resources.ap_'))))


if __name__ == '__main__':
    main()
