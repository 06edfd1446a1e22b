#!/usr/bin/env python3
"""Runs before the compilers: copies src/main/java and stubs/, less the files that build-excluded.txt
names, to target/generated-sources/app-src and stubs-src; links src/main/res with the libraries' res
by Debian's aapt into target/resources.ap_ and writes R.java for the app's package, the packages the code imports R from
and the libraries' packages; writes Robolectric's test_config.properties.
Arguments: project root, build directory, directory of the unpacked AARs, the list of files left out."""
import os, re, shutil, subprocess, sys

root, build, aars, excluded_list = sys.argv[1:5]
gen = os.path.join(build, "generated-sources")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# R packages the code imports besides the app's own (the manifest's package).
R_PACKAGES = ["app", "com.talrovan.input", "com.base.subscribe", "com.base.subscribe.lang", "com.lanvovio.chat",
              "com.lanvovio.ime", "com.lanvovio.ime.ui", "com.lanvovio.input", "com.lanvovio.input.infra",
              "com.callaren.phonelogin", "com.tools.pay", "ui", "chat", "app.ui", "com.faq.messages"]


def excluded():
    names = set()
    with open(excluded_list, encoding="utf-8") as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                names.add(line.split(": ", 1)[0].strip())
    return names


def copy_sources(src, dst, prefix=""):
    """Copies the sources of src to dst, less the listed files (stubs/ files are listed with "stubs/")."""
    skip = excluded()
    shutil.rmtree(dst, ignore_errors=True)
    os.makedirs(dst)
    for d, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), src)
            if prefix + rel in skip or not name.endswith((".kt", ".java")):
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(d, name), os.path.join(dst, rel))


def rewrite_library_res(src, dst):
    """aapt v1 (API 29) rejects some library resources as they come: rewrite them (BUILD-NOTES)."""
    for d, _, files in os.walk(src):
        for name in files:
            path = os.path.join(d, name)
            out = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copy2(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            kind = os.path.basename(d).split("-")[0]
            if kind == "values":
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr name="android:lStar"\s*/>', "", text)
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
                text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
            open(out, "w", encoding="utf-8").write(text)


def library_packages(aar_dirs):
    pkgs = []
    for d in aar_dirs:
        m = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read())
        if m and m.group(1) not in pkgs:
            pkgs.append(m.group(1))
    return pkgs


def link_resources():
    main = os.path.join(root, "src/main")
    libres = os.path.join(build, "library-res")
    shutil.rmtree(libres, ignore_errors=True)
    res_dirs, aar_dirs = [], []
    for name in sorted(os.listdir(aars)):
        d = os.path.join(aars, name)
        if os.path.isfile(os.path.join(d, "AndroidManifest.xml")):
            aar_dirs.append(d)
            if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
                rewrite_library_res(os.path.join(d, "res"), os.path.join(libres, name))
                res_dirs.append(os.path.join(libres, name))
    rdir = os.path.join(gen, "r")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    extra = [p for p in R_PACKAGES + library_packages(aar_dirs) if p != "com.talrovan.input"]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(main, "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(main, "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(os.path.join(main, "assets")):
        cmd += ["-A", os.path.join(main, "assets")]
    cmd += ["-J", rdir, "-F", os.path.join(build, "resources.ap_"), "--extra-packages", ":".join(extra)]
    if subprocess.run(cmd).returncode != 0:
        sys.exit("aapt could not link the resources (its message is above)")
    for d, _, files in os.walk(rdir):
        if "R.java" in files:
            add_lstar(os.path.join(d, "R.java"))


def add_lstar(path):
    """androidx.core reads R.styleable.ColorStateListItem_android_lStar (API 31), which API 29's aapt
    cannot write: put android:lStar (0x0101063d) into ColorStateListItem at its sorted place."""
    text = open(path, encoding="utf-8").read()
    m = re.search(r"(public static final int\[\] ColorStateListItem = \{)([^}]*)(\};)", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        return
    ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
    old = list(ids)
    ids = sorted(ids + [0x0101063d])
    text = text[:m.start(2)] + "\n" + ", ".join("0x%08x" % i for i in ids) + "\n    " + text[m.end(2):]
    def reindex(f):
        return "ColorStateListItem_%s = %d;" % (f.group(1), ids.index(old[int(f.group(2))]))
    text = re.sub(r"ColorStateListItem_(\w+) = (\d+);", reindex, text)
    text = text.replace("public static final int[] ColorStateListItem = {",
                        "public static final int ColorStateListItem_android_lStar = %d;\n        "
                        "public static final int[] ColorStateListItem = {" % ids.index(0x0101063d), 1)
    open(path, "w", encoding="utf-8").write(text)


def write_test_config():
    d = os.path.join(gen, "test-config", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    main = os.path.join(root, "src/main")
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(build, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(main, "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % os.path.join(main, "assets"))
        f.write("android_custom_package=com.talrovan.input\n")


copy_sources(os.path.join(root, "src/main/java"), os.path.join(gen, "app-src"))
copy_sources(os.path.join(root, "stubs"), os.path.join(gen, "stubs-src"), "stubs/")
link_resources()
write_test_config()
