#!/usr/bin/env python3
"""Android steps of the Maven build (pom.xml runs them in the initialize phase).

  python3 build/android.py <basedir>

1. unpack: the classes of every AAR dependency (classes.jar and libs/*.jar) go into target/classes
   (test-scope AARs into target/test-classes); res/, R.txt and AndroidManifest.xml stay under
   target/aar/<group>_<artifact>/.
2. res: the AARs' resources are prepared for Debian's aapt2, which links against the API 29
   framework-res.apk (macros expanded; framework attributes and version folders newer than API 29
   left out), compiled with the app's src/main/res, and linked with src/main/AndroidManifest.xml.
   R is written for the app package, every AAR package and build/r-packages.txt, and compiled
   into target/classes. target/test-classes/com/android/tools/test_config.properties hands the
   linked resources and the manifest to Robolectric.
Each step keeps a stamp of its inputs and is skipped when they have not changed.
"""
import hashlib
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
FRAMEWORK_API = 29
APP_PACKAGE = "com.elnonix.manga"


def read_deps(path):
    """Lines of `mvn dependency:list` with absolute file names: (group, artifact, type, scope, file)."""
    deps = []
    for line in open(path, encoding="utf-8"):
        line = line.strip().split(" -- ")[0]
        parts = line.split(":")
        if len(parts) < 6 or not parts[-1].startswith("/"):
            continue
        deps.append((parts[0], parts[1], parts[2], parts[-2], parts[-1]))
    return deps


def stamp_ok(stamp_file, digest):
    return os.path.exists(stamp_file) and open(stamp_file).read() == digest


def extract_jar(data, out):
    with zipfile.ZipFile(data) as jar:
        for info in jar.infolist():
            name = info.filename
            if info.is_dir() or name.endswith("module-info.class") or re.match(r"META-INF/.*\.(SF|RSA|DSA|EC)$", name):
                continue
            target = os.path.join(out, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with jar.open(info) as src, open(target, "wb") as dst:
                shutil.copyfileobj(src, dst)


def unpack(target, deps):
    aar_root = os.path.join(target, "aar")
    digest = hashlib.sha256(repr(deps).encode()).hexdigest()
    stamp = os.path.join(aar_root, ".stamp")
    if stamp_ok(stamp, digest):
        return
    shutil.rmtree(aar_root, ignore_errors=True)
    for group, artifact, kind, scope, path in deps:
        if kind != "aar":
            continue
        dest = os.path.join(aar_root, f"{group}_{artifact}")
        out = os.path.join(target, "test-classes" if scope == "test" else "classes")
        os.makedirs(dest, exist_ok=True)
        with zipfile.ZipFile(path) as aar:
            for info in aar.infolist():
                name = info.filename
                if info.is_dir():
                    continue
                if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                    extract_jar(io.BytesIO(aar.read(info)), out)
                elif name.startswith(("res/", "assets/")) or name in ("R.txt", "AndroidManifest.xml"):
                    aar.extract(info, dest)
        open(os.path.join(dest, "scope"), "w").write(scope)
    open(stamp, "w").write(digest)


def framework_attrs():
    out = subprocess.run(["aapt2", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"resource 0x0101\w+ attr/(\w+)", out))


def too_new(folder):
    for q in folder.split("-")[1:]:
        m = re.fullmatch(r"v(\d+)", q)
        if m and int(m.group(1)) > FRAMEWORK_API:
            return True
    return False


def prepare(src_res, dest_res, macros, known):
    """Copies one AAR's res/ into dest_res in the form that Debian's aapt2 reads."""
    for folder in sorted(os.listdir(src_res)):
        if too_new(folder):
            continue
        for name in os.listdir(os.path.join(src_res, folder)):
            path = os.path.join(src_res, folder, name)
            os.makedirs(os.path.join(dest_res, folder), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copy(path, os.path.join(dest_res, folder, name))
                continue
            text = open(path, encoding="utf-8").read()
            text = re.sub(r"<macro\b[^>]*>.*?</macro>|<macro\b[^>]*/>", "", text, flags=re.S)
            for _ in range(5):
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            unknown = lambda m: m.group(0) if m.group(1) in known else ""
            if folder.startswith("values"):
                text = re.sub(r'<attr name="android:(\w+)"[^>]*?/>', unknown, text)
                text = re.sub(r'<attr name="android:(\w+)"[^>]*?>.*?</attr>', unknown, text, flags=re.S)
                text = re.sub(r'<item name="android:(\w+)"[^>]*?>.*?</item>', unknown, text, flags=re.S)
            else:
                text = re.sub(r'\sandroid:(\w+)="[^"]*"', unknown, text)
            open(os.path.join(dest_res, folder, name), "w", encoding="utf-8").write(text)


def tree_digest(*paths):
    h = hashlib.sha256()
    for root in paths:
        if os.path.isfile(root):
            h.update(root.encode() + open(root, "rb").read())
            continue
        for folder, _, files in sorted(os.walk(root)):
            for f in sorted(files):
                p = os.path.join(folder, f)
                h.update(p.encode() + open(p, "rb").read())
    return h.hexdigest()


def keep_symbols(text, names):
    """R.java text with only the fields whose (type, name) is in names."""
    out, kind, skipping = [], None, False
    text = re.sub(r"[ \t]*/\*\*.*?\*/\n", "", text, flags=re.S)
    for line in text.split("\n"):
        if skipping:
            skipping = not line.rstrip().endswith("};")
            continue
        m = re.match(r"\s*public static final class (\w+) \{", line)
        if m:
            kind = m.group(1)
        f = re.match(r"\s*public static (?:final )?int(\[\])? (\w+)\s*=", line)
        if f and (kind, f.group(2)) not in names:
            skipping = bool(f.group(1)) and not line.rstrip().endswith("};")
            continue
        out.append(line)
    return "\n".join(out)


def run(cmd, **kw):
    result = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(f"failed: {' '.join(cmd[:3])} ...")
    return result


def resources(base, target, deps):
    app_res = os.path.join(base, "src/main/res")
    manifest = os.path.join(base, "src/main/AndroidManifest.xml")
    assets = os.path.join(base, "src/main/assets")
    packages_file = os.path.join(base, "build/r-packages.txt")
    work = os.path.join(target, "aapt")
    digest = tree_digest(app_res, manifest, packages_file, os.path.join(target, "aar/.stamp"), __file__)
    stamp = os.path.join(work, ".stamp")
    if stamp_ok(stamp, digest) and os.path.exists(os.path.join(target, "classes", APP_PACKAGE.replace(".", "/"), "R.class")):
        return
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(work)
    aars = []
    for group, artifact, kind, scope, _ in deps:
        dest = os.path.join(target, "aar", f"{group}_{artifact}")
        if kind == "aar" and scope != "test":
            aars.append(dest)
    macros = {}
    for aar in aars:
        for folder in ("res/values",):
            values = os.path.join(aar, folder)
            for name in os.listdir(values) if os.path.isdir(values) else []:
                text = open(os.path.join(values, name), encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([\w.]+)">(.*?)</macro>', text, flags=re.S):
                    macros[m.group(1)] = m.group(2).strip()
    known = framework_attrs()
    flats, packages = [], set()
    for aar in aars:
        mf = os.path.join(aar, "AndroidManifest.xml")
        if os.path.exists(mf):
            m = re.search(r'package="([\w.]+)"', open(mf, encoding="utf-8").read())
            if m:
                packages.add(m.group(1))
        res = os.path.join(aar, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        prepared = os.path.join(work, "res", os.path.basename(aar))
        prepare(res, prepared, macros, known)
        flat = os.path.join(work, os.path.basename(aar) + ".zip")
        run(["aapt2", "compile", "--dir", prepared, "-o", flat])
        flats.append(flat)
    if os.path.isdir(app_res):
        flat = os.path.join(work, "app.zip")
        run(["aapt2", "compile", "--dir", app_res, "-o", flat])
        flats.append(flat)
    if os.path.exists(packages_file):
        packages.update(l.strip() for l in open(packages_file) if l.strip() and not l.startswith("#"))
    packages.discard(APP_PACKAGE)
    r_src = os.path.join(work, "r-src")
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "--auto-add-overlay", "--manifest", manifest,
           "--min-sdk-version", "21", "--target-sdk-version", "34", "-o", apk, "--java", r_src,
           "--extra-packages", ":".join(sorted(packages))]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for flat in flats:
        cmd += ["-R", flat]
    result = run(cmd)
    sys.stdout.write(result.stdout)
    # aapt2 writes every symbol into each extra package's R; an AAR's R keeps only the symbols of
    # its R.txt (what its classes were compiled against), so javac is not handed the app's
    # resources once per library.
    own = {}
    extra = set(l.strip() for l in open(packages_file) if l.strip() and not l.startswith("#")) if os.path.exists(packages_file) else set()
    for aar in aars:
        mf, rtxt = os.path.join(aar, "AndroidManifest.xml"), os.path.join(aar, "R.txt")
        m = re.search(r'package="([\w.]+)"', open(mf, encoding="utf-8").read()) if os.path.exists(mf) else None
        if m and m.group(1) not in extra and m.group(1) != APP_PACKAGE:
            names = own.setdefault(m.group(1), set())
            if os.path.exists(rtxt):
                names.update(tuple(l.split()[1:3]) for l in open(rtxt, encoding="utf-8") if len(l.split()) >= 3)
    sources = []
    for folder, _, files in os.walk(r_src):
        for f in files:
            path = os.path.join(folder, f)
            text = open(path, encoding="utf-8").read()
            pkg = os.path.relpath(folder, r_src).replace(os.sep, ".")
            if pkg in own:
                text = keep_symbols(text, own[pkg])
            # core reads ColorStateListItem_android_lStar, an attribute that API 29 lacks: it reads the
            # library's own lStar at the same index.
            text = re.sub(r"(\n(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);)",
                          r"\1\n\2public static \3int ColorStateListItem_android_lStar=\4;", text)
            open(path, "w", encoding="utf-8").write(text)
            sources.append(path)
    with open(os.path.join(work, "sources.txt"), "w") as f:
        f.write("\n".join(sources))
    run(["javac", "-nowarn", "-encoding", "UTF-8", "--release", "17", "-J-Xmx2g",
         "-d", os.path.join(target, "classes"), "@" + os.path.join(work, "sources.txt")])
    config = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\n")
        f.write(f"android_resource_apk={apk}\n")
        f.write(f"android_merged_assets={assets if os.path.isdir(assets) else work}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")
    open(stamp, "w").write(digest)


def main():
    base = os.path.abspath(sys.argv[1])
    target = os.path.join(base, "target")
    deps = read_deps(os.path.join(target, "deps.txt"))
    unpack(target, deps)
    resources(base, target, deps)


if __name__ == "__main__":
    main()
