#!/usr/bin/env python3
"""Unpacks AARs for the Maven build, and runs Debian's aapt over the app's and the AARs' resources.

aar.py unpack AAR_DIR CLASSES_DIR RES_DIR
    expands each AAR's classes.jar and libs/*.jar into CLASSES_DIR and its res/ into RES_DIR/<n>/res
aar.py aapt AAR_DIR CLASSES_DIR RES_DIR GEN_DIR AP_FILE FRAMEWORK_RES
    does the above, then writes R.java (app and library packages) into GEN_DIR and the binary resources
    (assets included) into AP_FILE
"""
import io, os, re, subprocess, sys, zipfile


def unpack(aar_dir, classes_dir, res_dir):
    packages = []
    for root, _, files in sorted(os.walk(aar_dir)):
        for name in sorted(files):
            if not name.endswith('.aar'):
                continue
            with zipfile.ZipFile(os.path.join(root, name)) as aar:
                for entry in aar.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                            jar.extractall(classes_dir, [e for e in jar.namelist() if not e.startswith('META-INF/')])
                res = [e for e in aar.namelist() if e.startswith('res/') and not e.endswith('/')]
                if res:
                    target = os.path.join(res_dir, str(len(packages)))
                    aar.extractall(target, res)
                    manifest = aar.read('AndroidManifest.xml').decode('utf-8')
                    packages.append((re.search(r'package="([^"]+)"', manifest).group(1), os.path.join(target, 'res')))
    return packages


def main(args):
    packages = unpack(*args[1:4])
    if args[0] == 'aapt':
        gen_dir, ap_file, framework = args[4:7]
        os.makedirs(gen_dir, exist_ok=True)
        command = ['aapt', 'package', '-f', '-m', '-J', gen_dir, '-M', 'src/main/AndroidManifest.xml',
                   '-S', 'src/main/res']
        for _, res in packages:
            command += ['-S', res]
        command += ['--auto-add-overlay', '-A', 'src/main/assets', '-I', framework,
                    '--extra-packages', ':'.join(sorted({p for p, _ in packages})), '-F', ap_file]
        subprocess.run(command, check=True)


if __name__ == '__main__':
    main(sys.argv[1:])
